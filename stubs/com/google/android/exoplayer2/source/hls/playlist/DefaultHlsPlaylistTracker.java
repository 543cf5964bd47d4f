// Stand-in for the video player engine: its default HLS playlist tracker (a plain holder).
package com.google.android.exoplayer2.source.hls.playlist;

import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

public final class DefaultHlsPlaylistTracker {
    final DefaultHlsDataSourceFactory dataSourceFactory;

    public DefaultHlsPlaylistTracker(DefaultHlsDataSourceFactory dataSourceFactory,
            DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy, DefaultHlsPlaylistParserFactory playlistParserFactory) {
        // The error policy and parser factory are ignored here, unlike in the library.
        this.dataSourceFactory = dataSourceFactory;
    }
}
