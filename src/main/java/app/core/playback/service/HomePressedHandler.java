/*
 * A single stateless action that tells a playback listener to close its playback.
 */
package app.core.playback.service;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

import java.util.function.Consumer;

/**
 * Home (or the notification's stop) closes the player screen.
 */
public final class HomePressedHandler implements Consumer<PlaybackServiceImpl.PlaybackListener> {
    public static final HomePressedHandler INSTANCE = new HomePressedHandler();

    private HomePressedHandler() {
    }

    @Override
    public void accept(PlaybackServiceImpl.PlaybackListener listener) {
        // Runs for each listener it is given, so every registered screen closes.
        listener.closePlayback();
    }
}
