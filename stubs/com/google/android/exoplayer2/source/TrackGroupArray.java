// Stand-in for the video player engine: an array of track groups.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
    public static final TrackGroupArray EMPTY = new TrackGroupArray();

    /** length */
    public final int a;
    /** The groups. */
    public final TrackGroup[] b;

    public TrackGroupArray(TrackGroup... groups) {
        this.a = groups.length;
        this.b = groups;
    }
}
