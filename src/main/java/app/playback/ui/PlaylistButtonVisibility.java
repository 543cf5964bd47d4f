package app.playback.ui;

import android.view.View;

/**
 * The playlist button shows when the option is on and the video streams from the network.
 */
public final class PlaylistButtonVisibility implements h.a.j0.g_2<Boolean, Integer> {
    public final boolean isStreaming;

    public PlaylistButtonVisibility(boolean isStreaming) {
        this.isStreaming = isStreaming;
    }

    @Override
    public Integer apply(Boolean enabled) {
        return enabled && isStreaming ? View.VISIBLE : View.GONE;
    }
}
