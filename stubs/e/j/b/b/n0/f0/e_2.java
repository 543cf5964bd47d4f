// Stand-in for the video player engine: its DASH media source. It reads the manifest's type and
// mediaPresentationDuration.
package e.j.b.b.n0.f0;

import android.net.Uri;
import android.os.Handler;
import e.j.b.b.n0.l_2;
import e.j.b.b.r0.i_2;
import java.io.IOException;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class e_2 extends l_2 {
    private static final Pattern DURATION = Pattern.compile("mediaPresentationDuration=\"([^\"]+)\"");
    private final i_2.a manifestDataSourceFactory;

    public e_2(Uri uri, i_2.a manifestDataSourceFactory, h_2.a chunkSourceFactory, Handler handler,
            Object listener) {
        super(uri);
        this.manifestDataSourceFactory = manifestDataSourceFactory;
    }

    @Override
    public void load() throws IOException {
        String mpd = readText(manifestDataSourceFactory.createDataSource(), uri);
        dynamic = mpd.contains("type=\"dynamic\"");
        Matcher m = DURATION.matcher(mpd);
        if (m.find()) {
            try {
                durationMs = Duration.parse(m.group(1)).toMillis();
            } catch (RuntimeException e) {
                throw new IOException("Bad duration " + m.group(1), e);
            }
        }
    }
}
