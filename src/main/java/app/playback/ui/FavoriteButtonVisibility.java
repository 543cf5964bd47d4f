/*
 * Gives View.VISIBLE when the option is on and the video was marked as streaming at construction.
 * Every other case gives View.GONE, which also removes the button from the layout.
 */
package app.playback.ui;

import android.view.View;

import java.util.function.Function;

/**
 * The favorite button shows when the option is on and the video streams from the network.
 */
public final class FavoriteButtonVisibility implements Function<Boolean, Integer> {
    public final boolean isStreaming;

    public FavoriteButtonVisibility(boolean isStreaming) {
        this.isStreaming = isStreaming;
    }

    @Override
    public Integer apply(Boolean enabled) {
        return enabled && isStreaming ? View.VISIBLE : View.GONE;
    }
}
