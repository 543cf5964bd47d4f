/*
 * Maps the playlist option's flag to a view visibility, for a video whose streaming state is fixed
 * when the mapper is made.
 */
package app.playback.ui;

import android.view.View;

import java.util.function.Function;

/**
 * The playlist button shows when the option is on and the video streams from the network.
 */
public final class PlaylistButtonVisibility implements Function<Boolean, Integer> {
    public final boolean isStreaming;

    public PlaylistButtonVisibility(boolean isStreaming) {
        this.isStreaming = isStreaming;
    }

    @Override
    public Integer apply(Boolean enabled) {
        // The flag is unboxed here, so a null one throws NullPointerException.
        return enabled && isStreaming ? View.VISIBLE : View.GONE;
    }
}
