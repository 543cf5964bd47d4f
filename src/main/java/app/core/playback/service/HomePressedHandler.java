package app.core.playback.service;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

/**
 * Home (or the notification's stop) closes the player screen.
 */
public final class HomePressedHandler implements h.a.j0.d_2<PlaybackServiceImpl.PlaybackListener> {
    public static final HomePressedHandler INSTANCE = new HomePressedHandler();

    private HomePressedHandler() {
    }

    @Override
    public void accept(PlaybackServiceImpl.PlaybackListener listener) {
        listener.closePlayback();
    }
}
