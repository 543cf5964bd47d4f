/*
 * Hides the loading indicator of an ads UI callback once the ad's timer starts, as a shared
 * stateless consumer.
 */
package app.core.playback.service.ads;

import app.core.playback.listeners.AdsUiListener;

import java.util.function.Consumer;

/**
 * The ad's timer started: the ad screen's loading ring goes.
 */
public final class TimerStartedHandler implements Consumer<AdsUiListener.Callback> {
    public static final TimerStartedHandler INSTANCE = new TimerStartedHandler();

    private TimerStartedHandler() {
    }

    @Override
    public void accept(AdsUiListener.Callback listener) {
        // false hides the indicator.
        listener.showLoading(false);
    }
}
