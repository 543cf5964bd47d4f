package app.playback.cue;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

/**
 * The video ad is ready: the loading screen goes.
 */
public final class AdReady implements h.a.j0.d_2<Object> {
    public static final AdReady INSTANCE = new AdReady();

    @Override
    public void accept(Object host) {
        ((PlaybackServiceImpl) host).onUpdateLoadingScreen(false);
    }
}
