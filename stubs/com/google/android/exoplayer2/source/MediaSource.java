// Stand-in for the video player engine: a media source. The engine calls load() to open the
// media, which reads whether it exists, its duration and whether it is live.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public abstract class MediaSource {
    public final Uri uri;
    /** Engine side: the duration in ms after load(), or TIME_UNSET. */
    public long durationMs = C.TIME_UNSET;
    /** Engine side: true for a live (dynamic) stream. */
    public boolean dynamic;

    protected MediaSource(Uri uri) { this.uri = uri; }

    /** The stand-in reports no load events. */
    public void addEventListener(Handler handler, Object listener) {}

    /** Engine side: opens the media; a missing file or an HTTP error throws. */
    public abstract void load() throws IOException;

    /** Engine side: one video, one audio and one text group. */
    public TrackGroupArray trackGroups() {
        // Every source here reports these same three groups whatever the media holds, while the
        // library's sources read the tracks from the media.
        return new TrackGroupArray(new TrackGroup(new Format(2, null)), new TrackGroup(new Format(1, null)),
                new TrackGroup(new Format(3, null)));
    }

    /** Reads a whole manifest as text. */
    protected static String readText(DataSource source, Uri uri) throws IOException {
        try (InputStream in = source.open(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
