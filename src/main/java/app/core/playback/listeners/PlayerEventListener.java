/*
 * Events the video player helper reports to its service: play state, home, audio focus, and the
 * segments timer.
 */
package app.core.playback.listeners;

/**
 * What the video player helper reports to the service that owns it.
 */
public interface PlayerEventListener {
    void onUpdatedVideoState(boolean playing);

    void onHomePressed();

    void requestAudioFocus();

    /** The linear channel's segments timer (see initSegmentsTimer). */
    void initSegmentsTimer();

    void destroySegmentsTimer();
}
