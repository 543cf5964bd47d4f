// Stand-in for the video player engine: the player interface and its event listener.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface Player {
    long getCurrentPosition();

    /** The player's event listener. */
    interface EventListener {
        /** onPlayerStateChanged: 1 idle, 2 buffering, 3 ready, 4 ended. */
        default void z(boolean playWhenReady, int playbackState) {}

        /** onPlayerError */
        default void n(ExoPlaybackException error) {}

        /** onTimelineChanged */
        default void C(Timeline timeline, Object manifest, int reason) {}

        /** onTracksChanged */
        default void K(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}

        /** onShuffleModeEnabledChanged */
        default void v(boolean shuffleModeEnabled) {}

        /** onLoadingChanged */
        default void i(boolean isLoading) {}

        /** onRepeatModeChanged */
        default void j(int repeatMode) {}

        /** onPlaybackParametersChanged */
        default void N(PlaybackParameters playbackParameters) {}

        /** onPositionDiscontinuity */
        default void D(int reason) {}

        /** onSeekProcessed */
        default void a() {}
    }
}
