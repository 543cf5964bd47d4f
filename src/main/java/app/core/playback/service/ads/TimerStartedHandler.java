package app.core.playback.service.ads;

import app.core.playback.listeners.AdsUiListener;

/**
 * The ad's timer started: the ad screen's loading ring goes.
 */
public final class TimerStartedHandler implements h.a.j0.d_2<AdsUiListener.Callback> {
    public static final TimerStartedHandler INSTANCE = new TimerStartedHandler();

    private TimerStartedHandler() {
    }

    @Override
    public void accept(AdsUiListener.Callback listener) {
        listener.showLoading(false);
    }
}
