// Stand-in for the video player engine: the player interface and its event listener.
package e.j.b.b;

import com.google.android.exoplayer2.ExoPlaybackException;

public interface w {
    long getCurrentPosition();

    /** The player's event listener. */
    interface b {
        /** onPlayerStateChanged: 1 idle, 2 buffering, 3 ready, 4 ended. */
        default void z(boolean playWhenReady, int playbackState) {}

        /** onPlayerError */
        default void n(ExoPlaybackException error) {}

        /** onTimelineChanged */
        default void C(e0 timeline, Object manifest, int reason) {}

        /** onTracksChanged */
        default void K(e.j.b.b.n0.c0 trackGroups, e.j.b.b.p0.h_2 trackSelections) {}

        /** onShuffleModeEnabledChanged */
        default void v(boolean shuffleModeEnabled) {}

        /** onLoadingChanged */
        default void i(boolean isLoading) {}

        /** onRepeatModeChanged */
        default void j(int repeatMode) {}

        /** onPlaybackParametersChanged */
        default void N(u playbackParameters) {}

        /** onPositionDiscontinuity */
        default void D(int reason) {}

        /** onSeekProcessed */
        default void a() {}
    }
}
