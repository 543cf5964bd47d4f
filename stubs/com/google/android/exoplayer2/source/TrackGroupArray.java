// Stand-in for the video player engine: an array of track groups.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
    public static final TrackGroupArray EMPTY = new TrackGroupArray();

    public final int length;
    /** The groups. */
    public final TrackGroup[] trackGroups;

    public TrackGroupArray(TrackGroup... groups) {
        this.length = groups.length;
        this.trackGroups = groups;
    }
}
