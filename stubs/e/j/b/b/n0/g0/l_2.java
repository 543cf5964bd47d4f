// Stand-in for the video player engine: its HLS media source. It reads the playlist (the first
// variant of a master playlist): the duration is the sum of #EXTINF, and one without
// #EXT-X-ENDLIST is live.
package e.j.b.b.n0.g0;

import android.net.Uri;
import e.j.b.b.n0.o_2;
import e.j.b.b.r0.i_2;
import e.j.b.b.r0.r;
import java.io.IOException;
import java.net.URI;

public final class l_2 extends e.j.b.b.n0.l_2 {
    private final d_2 dataSourceFactory;

    public l_2(Uri uri, d_2 dataSourceFactory, e_2 extractorFactory, o_2 loaderFactory, r loadErrorHandlingPolicy,
            e.j.b.b.n0.g0.q.b playlistTracker, boolean allowChunklessPreparation, Object tag, Object other) {
        super(uri);
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public void load() throws IOException {
        i_2 source = dataSourceFactory.createDataSource();
        String playlist = readText(source, uri);
        if (!playlist.startsWith("#EXTM3U")) throw new IOException("Not an HLS playlist: " + uri);
        if (playlist.contains("#EXT-X-STREAM-INF")) {
            String variant = lineAfter(playlist, "#EXT-X-STREAM-INF");
            if (variant == null) throw new IOException("No variant in " + uri);
            playlist = readText(source, Uri.parse(URI.create(uri.toString()).resolve(variant).toString()));
        }
        dynamic = !playlist.contains("#EXT-X-ENDLIST");
        double seconds = 0;
        for (String line : playlist.split("\\r?\\n")) {
            if (line.startsWith("#EXTINF:")) {
                String value = line.substring(8);
                int comma = value.indexOf(',');
                try {
                    seconds += Double.parseDouble(comma < 0 ? value : value.substring(0, comma));
                } catch (NumberFormatException e) {
                    throw new IOException("Bad " + line, e);
                }
            }
        }
        if (!dynamic) durationMs = Math.round(seconds * 1000);
    }

    /** The first URI line after the first line starting with tag. */
    private static String lineAfter(String playlist, String tag) {
        boolean found = false;
        for (String line : playlist.split("\\r?\\n")) {
            line = line.trim();
            if (line.startsWith(tag)) found = true;
            else if (found && !line.isEmpty() && !line.startsWith("#")) return line;
        }
        return null;
    }
}
