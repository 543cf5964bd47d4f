package app.tracking;

/**
 * The video watched last and where, shared by the player helpers of the app.
 */
public class WatchStateTracker {
    public String videoId;
    public long positionMs;
}
