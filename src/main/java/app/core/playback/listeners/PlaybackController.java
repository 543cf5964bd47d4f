/*
 * The playback service as the suggestions screen uses it. Calls go one way, to play next, jump to
 * an item or rewind. The answers come back through the Listener the screen registers, which
 * receives the next item and the suggestions.
 */
package app.core.playback.listeners;

import app.model.Content;
import app.model.ContentMetadata2;

/**
 * The service as the suggestions screen drives it: next, jump and rewind, and the listener that
 * receives the next item and the suggestions.
 */
public interface PlaybackController {
    /**
     * force is passed on to the service.
     */
    void playNextVideo(ContentMetadata2 video, boolean force);

    void openByJump(ContentMetadata2 content);

    void rewindCurrentVideo();

    void setSuggestionListener(Listener listener);

    boolean isVideoPlaying();

    void updateVideoSizeFormat(int format);

    interface Listener {
        /** The next item (or null) and the suggestions (null leaves the shown ones). */
        void onUpdate(ContentMetadata2 next, Content[] suggestions);
    }
}
