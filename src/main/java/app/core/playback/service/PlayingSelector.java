/*
 * Returns whether a video is live, as a shared stateless function with a single instance.
 */
package app.core.playback.service;

import app.model.ContentMetadata2;

import java.util.function.Function;

/**
 * Whether the video is a live one, whose position means nothing to come back to.
 */
public final class PlayingSelector implements Function<ContentMetadata2, Boolean> {
    public static final PlayingSelector INSTANCE = new PlayingSelector();

    private PlayingSelector() {
    }

    @Override
    public Boolean apply(ContentMetadata2 video) {
        // The video must not be null; the boolean comes back boxed.
        return video.isLive();
    }
}
