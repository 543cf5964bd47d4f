// Stand-in for the video player engine: its adaptive track selection, with its factory (a plain holder).
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public final class AdaptiveTrackSelection {
    private AdaptiveTrackSelection() {}

    /** Its factory (a plain holder). */
    public static final class Factory {
        final DefaultBandwidthMeter bandwidthMeter;

        public Factory(DefaultBandwidthMeter bandwidthMeter) { this.bandwidthMeter = bandwidthMeter; }
    }
}
