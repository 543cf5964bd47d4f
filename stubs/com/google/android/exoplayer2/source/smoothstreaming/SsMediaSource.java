// Stand-in for the video player engine: its SmoothStreaming media source. It reads the manifest's
// Duration (in TimeScale units, ten million a second by default) and IsLive.
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;
import android.os.Handler;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SsMediaSource extends MediaSource {
    private static final Pattern DURATION = Pattern.compile("\\sDuration=\"(\\d+)\"");
    private static final Pattern TIME_SCALE = Pattern.compile("\\sTimeScale=\"(\\d+)\"");
    private final DataSource.Factory manifestDataSourceFactory;

    public SsMediaSource(Uri uri, DataSource.Factory manifestDataSourceFactory,
            DefaultSsChunkSource.Factory chunkSourceFactory, Handler handler,
            Object listener) {
        // The handler and event listener are ignored here, while the library's source reports load
        // events to them.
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
