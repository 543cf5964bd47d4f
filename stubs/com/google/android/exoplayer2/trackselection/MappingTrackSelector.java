// Stand-in for the video player engine: its mapping track selector's mapped track info.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

public final class MappingTrackSelector {
    private MappingTrackSelector() {}

    /** The track groups mapped to each renderer. */
    public static final class MappedTrackInfo {
        private final int[] rendererTrackTypes;
        /** The track groups of each renderer. */
        public final TrackGroupArray[] d;

        MappedTrackInfo(int[] rendererTrackTypes, TrackGroupArray[] groups) {
            this.rendererTrackTypes = rendererTrackTypes;
            this.d = groups;
        }

        /** Support for a track type: 0 no tracks, 3 playable (the stand-in plays every track). */
        public int b(int trackType) {
            for (int i = 0; i < d.length; i++) {
                if (rendererTrackTypes[i] == trackType && d[i].a > 0) return 3;
            }
            return 0;
        }
    }
}
