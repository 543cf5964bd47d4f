package app.media;

/**
 * The player's last reported state: playing, position and duration.
 */
public class PlaybackStateTracker {
    public boolean playing;
    public long positionMs;
    public long durationMs;
}
