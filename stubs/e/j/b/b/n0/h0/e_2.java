// Stand-in for the video player engine: its SmoothStreaming media source. It reads the manifest's
// Duration (in TimeScale units, ten million a second by default) and IsLive.
package e.j.b.b.n0.h0;

import android.net.Uri;
import android.os.Handler;
import e.j.b.b.n0.l_2;
import e.j.b.b.r0.i_2;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class e_2 extends l_2 {
    private static final Pattern DURATION = Pattern.compile("\\sDuration=\"(\\d+)\"");
    private static final Pattern TIME_SCALE = Pattern.compile("\\sTimeScale=\"(\\d+)\"");
    private final i_2.a manifestDataSourceFactory;

    public e_2(Uri uri, i_2.a manifestDataSourceFactory, b.a chunkSourceFactory, Handler handler,
            Object listener) {
        super(uri);
        this.manifestDataSourceFactory = manifestDataSourceFactory;
    }

    @Override
    public void load() throws IOException {
        Uri manifestUri = "manifest".equalsIgnoreCase(uri.getLastPathSegment())
                ? uri : Uri.withAppendedPath(uri, "Manifest");
        String manifest = readText(manifestDataSourceFactory.createDataSource(), manifestUri);
        dynamic = manifest.contains("IsLive=\"TRUE\"") || manifest.contains("IsLive=\"true\"");
        Matcher duration = DURATION.matcher(manifest);
        Matcher scale = TIME_SCALE.matcher(manifest);
        long timeScale = scale.find() ? Long.parseLong(scale.group(1)) : 10_000_000L;
        if (duration.find() && !dynamic) {
            durationMs = Long.parseLong(duration.group(1)) * 1000 / timeScale;
        }
    }
}
