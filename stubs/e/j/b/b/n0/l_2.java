// Stand-in for the video player engine: a media source. The engine calls load() to open the
// media, which reads whether it exists, its duration and whether it is live.
package e.j.b.b.n0;

import android.net.Uri;
import android.os.Handler;
import e.j.b.b.Format;
import e.j.b.b.d_2;
import e.j.b.b.r0.i_2;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public abstract class l_2 {
    public final Uri uri;
    /** Engine side: the duration in ms after load(), or TIME_UNSET. */
    public long durationMs = d_2.TIME_UNSET;
    /** Engine side: true for a live (dynamic) stream. */
    public boolean dynamic;

    protected l_2(Uri uri) { this.uri = uri; }

    /** addEventListener: the stand-in reports no load events. */
    public void a(Handler handler, Object listener) {}

    /** Engine side: opens the media; a missing file or an HTTP error throws. */
    public abstract void load() throws IOException;

    /** Engine side: one video, one audio and one text group. */
    public c0 trackGroups() {
        return new c0(new b0(new Format(2, null)), new b0(new Format(1, null)), new b0(new Format(3, null)));
    }

    /** Reads a whole manifest as text. */
    protected static String readText(i_2 source, Uri uri) throws IOException {
        try (InputStream in = source.open(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
