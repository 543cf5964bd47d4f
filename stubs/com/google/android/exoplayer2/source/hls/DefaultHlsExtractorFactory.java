// Stand-in for the video player engine: its default HLS extractor factory (a plain holder).
package com.google.android.exoplayer2.source.hls;

public final class DefaultHlsExtractorFactory {
    final int flags;

    public DefaultHlsExtractorFactory(int flags) { this.flags = flags; }
}
