package app.tracking;

/**
 * Counts the ads shown around the videos of a session.
 */
public class AdsTracker {
    public int adsShown;
    public int adsCompleted;
}
