/*
 * A single shared slot for the video playing now; it is null when nothing plays.
 */
package app.core.manager;

import app.model.ContentMetadata2;

/**
 * The video playing now, or null.
 */
public final class WatchHistory {
    public static final WatchHistory instance = new WatchHistory();

    private ContentMetadata2 currentVideo;

    private WatchHistory() {
    }

    public ContentMetadata2 getCurrentVideo() {
        return currentVideo;
    }

    public void setCurrentVideo(ContentMetadata2 video) {
        currentVideo = video;
    }
}
