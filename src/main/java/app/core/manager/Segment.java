/*
 * A linear channel program, with its start and end in seconds since the epoch.
 */
package app.core.manager;

/**
 * A program of a linear channel: its start and end (seconds since the epoch).
 */
public class Segment {
    private String id;
    private String title;
    /**
     * These times are in seconds and are compared with the clock divided by 1000.
     */
    private long startTime;
    private long endTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
