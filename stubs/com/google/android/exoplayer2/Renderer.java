// Stand-in for the video player engine: a renderer (a type the code reads but does not name).
package com.google.android.exoplayer2;

/**
 * A class here, where the engine's Renderer is an interface.
 */
public final class Renderer {
    private final int trackType;

    public Renderer(int trackType) { this.trackType = trackType; }

    /** 2 video, 1 audio, 3 text. */
    public int getTrackType() { return trackType; }
}
