package app.media;

/**
 * The player's last reported state; the player reports none to it here.
 */
public class PlaybackStateTracker {
}
