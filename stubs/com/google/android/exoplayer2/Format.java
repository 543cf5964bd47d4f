// Stand-in for the video player engine: the format of a track (a type the code reads but does not name).
package com.google.android.exoplayer2;

public final class Format {
    /** 2 video, 1 audio, 3 text. */
    public final int trackType;
    /** The language, or null. */
    public final String language;

    public Format(int trackType, String language) {
        this.trackType = trackType;
        this.language = language;
    }
}
