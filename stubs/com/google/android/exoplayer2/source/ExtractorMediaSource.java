// Stand-in for the video player engine: its progressive (single file) media source.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import java.io.IOException;
import java.io.InputStream;

public final class ExtractorMediaSource extends MediaSource {
    private final DataSource.Factory dataSourceFactory;
    private final DefaultExtractorsFactory extractorsFactory;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, DefaultExtractorsFactory extractorsFactory,
            Handler handler, Object listener) {
        // The handler and event listener are dropped here, while the library's source reports load
        // events to them.
        super(uri);
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
    }

    @Override
    public void load() throws IOException {
        try (InputStream in = dataSourceFactory.createDataSource().open(uri)) {
            durationMs = extractorsFactory.readDurationMs(in);
        }
    }
}
