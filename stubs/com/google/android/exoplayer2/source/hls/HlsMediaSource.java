// Stand-in for the video player engine: its HLS media source. It reads the playlist (the first
// variant of a master playlist): the duration is the sum of #EXTINF, and one without
// #EXT-X-ENDLIST is live.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import com.google.android.exoplayer2.source.DefaultCompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import java.io.IOException;
import java.net.URI;

public final class HlsMediaSource extends MediaSource {
    private final DefaultHlsDataSourceFactory dataSourceFactory;

    public HlsMediaSource(Uri uri, DefaultHlsDataSourceFactory dataSourceFactory, DefaultHlsExtractorFactory extractorFactory,
            DefaultCompositeSequenceableLoaderFactory loaderFactory, DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy,
            DefaultHlsPlaylistTracker playlistTracker, boolean allowChunklessPreparation, Object tag, Object other) {
        super(uri);
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public void load() throws IOException {
        DataSource source = dataSourceFactory.createDataSource();
        String playlist = readText(source, uri);
        if (!playlist.startsWith("#EXTM3U")) throw new IOException("Not an HLS playlist: " + uri);
        if (playlist.contains("#EXT-X-STREAM-INF")) {
            // The first listed variant is always used here. The library's source keeps every
            // variant and switches between them by bandwidth.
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
        // A live playlist keeps TIME_UNSET here, though the library gives a live window the summed
        // length of its segments.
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
