// Stand-in for the video player engine: the player interface and its event listener.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface Player {
    /**
     * Only the position is exposed. The engine's Player also plays, seeks and reports state,
     * duration and tracks.
     */
    long getCurrentPosition();

    /** The player's event listener. */
    interface EventListener {
        /** 1 idle, 2 buffering, 3 ready, 4 ended. */
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

        default void onPlayerError(ExoPlaybackException error) {}

        default void onTimelineChanged(Timeline timeline, Object manifest, int reason) {}

        default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}

        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

        default void onLoadingChanged(boolean isLoading) {}

        default void onRepeatModeChanged(int repeatMode) {}

        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

        default void onPositionDiscontinuity(int reason) {}

        default void onSeekProcessed() {}
    }
}
