// Stand-in for the video player engine: its mapping track selector's mapped track info.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

public final class MappingTrackSelector {
    private MappingTrackSelector() {}

    /** The track groups mapped to each renderer. */
    public static final class MappedTrackInfo {
        private final int[] rendererTrackTypes;
        /** The track groups of each renderer. */
        public final TrackGroupArray[] rendererTrackGroups;

        MappedTrackInfo(int[] rendererTrackTypes, TrackGroupArray[] groups) {
            this.rendererTrackTypes = rendererTrackTypes;
            this.rendererTrackGroups = groups;
        }

        /** Support for a track type: 0 no tracks, 3 playable (the stand-in plays every track). */
        public int getTypeSupport(int trackType) {
            // The engine can also answer 1 or 2 by format support; this stub checks no formats.
            for (int i = 0; i < rendererTrackGroups.length; i++) {
                if (rendererTrackTypes[i] == trackType && rendererTrackGroups[i].length > 0) return 3;
            }
            return 0;
        }
    }
}
