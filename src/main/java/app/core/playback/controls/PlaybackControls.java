/*
 * Constants shared by the transport controls.
 */
package app.core.playback.controls;

/**
 * Values the transport controls share.
 */
public final class PlaybackControls {
    /** One fast forward or rewind step. */
    public static final long SEEK_STEP_MS = 10000L;

    private PlaybackControls() {
    }
}
