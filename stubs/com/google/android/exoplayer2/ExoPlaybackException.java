// Stand-in for the video player engine's playback error (ExoPlayer's ExoPlaybackException; the
// library is not in the registry and must fit the other stand-ins beside it).
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    /** The type: 0 source, 1 renderer, 2 unexpected. */
    public final int type;
    /** The cause: an IOException for a source error. */
    public final Exception cause;

    /**
     * Public here. The engine builds these through createForSource, createForRenderer and
     * createForUnexpected.
     */
    public ExoPlaybackException(int type, Exception cause) {
        super(cause);
        this.type = type;
        this.cause = cause;
    }
}
