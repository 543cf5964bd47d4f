/*
 * A single shared tally of videos watched since the last ad break, along with the length of the
 * last one.
 */
package app.core.manager;

/**
 * Counts the videos watched since the last ad break, with the length of the last one.
 */
public final class AdsCounter {
    public static final AdsCounter instance = new AdsCounter();

    public int videosWatched;
    public int videoDurationSeconds;

    private AdsCounter() {
    }

    public void reset() {
        videosWatched = 0;
        videoDurationSeconds = 0;
    }

    /**
     * Each call counts one video watched and keeps only that video's length in seconds.
     */
    public void setVideoDuration(int seconds) {
        videosWatched++;
        videoDurationSeconds = seconds;
    }
}
