// Stand-in for the video player engine: its mapping track selector's mapped track info.
package e.j.b.b.p0;

import e.j.b.b.n0.c0;

public final class e_2 {
    private e_2() {}

    /** The track groups mapped to each renderer. */
    public static final class a {
        private final int[] rendererTrackTypes;
        /** The track groups of each renderer. */
        public final c0[] d;

        a(int[] rendererTrackTypes, c0[] groups) {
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
