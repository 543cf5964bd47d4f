// Stand-in for the video player engine: its DASH media source. It reads the manifest's type and
// mediaPresentationDuration.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;
import android.os.Handler;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import java.io.IOException;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DashMediaSource extends MediaSource {
    private static final Pattern DURATION = Pattern.compile("mediaPresentationDuration=\"([^\"]+)\"");
    private final DataSource.Factory manifestDataSourceFactory;

    public DashMediaSource(Uri uri, DataSource.Factory manifestDataSourceFactory,
            DefaultDashChunkSource.Factory chunkSourceFactory, Handler handler,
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
                // Duration.parse takes only days, hours, minutes and seconds, so a value with
                // years or months fails here, while the library's manifest parser accepts it.
                durationMs = Duration.parse(m.group(1)).toMillis();
            } catch (RuntimeException e) {
                throw new IOException("Bad duration " + m.group(1), e);
            }
        }
    }
}
