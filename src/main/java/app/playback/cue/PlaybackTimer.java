package app.playback.cue;

/**
 * Common interface for the ad sources. CueManager picks one per ad type and reads its elapsed
 * seconds when it logs ad events.
 */
public interface PlaybackTimer {
    /**
     * Start the timer
     */
    void start();

    /**
     * Get the current time held by the timer, in whole seconds
     *
     * @return the current time held by the timer, in whole seconds
     */
    int getElapsedSeconds();

    /**
     * Returns if the timer is currently playing
     *
     * @return if the timer is currently playing
     */
    boolean isPlaying();

    /**
     * Pause the timer, saving the current time for later resumption
     */
    void pause();
}
