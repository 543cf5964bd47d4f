/*
 * Answers true, so the info shows, for any video that PlaybackFragment.isLinearVideo does not
 * report as linear.
 */
package app.playback.ui;

import app.model.ContentMetadata2;

import java.util.function.Function;

/**
 * The title, description and buttons show under the inline player for a video that is not a
 * linear channel.
 */
public final class ContentInfoVisibility implements Function<ContentMetadata2, Boolean> {
    public final PlaybackFragment fragment;

    public ContentInfoVisibility(PlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Boolean apply(ContentMetadata2 video) {
        return !fragment.isLinearVideo(video);
    }
}
