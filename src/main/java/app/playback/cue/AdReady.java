/*
 * A shared, stateless action that hides the service's loading screen; the host must be a
 * PlaybackServiceImpl.
 */
package app.playback.cue;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

import java.util.function.Consumer;

/**
 * The video ad is ready: the loading screen goes.
 */
public final class AdReady implements Consumer<Object> {
    public static final AdReady INSTANCE = new AdReady();

    @Override
    public void accept(Object host) {
        ((PlaybackServiceImpl) host).onUpdateLoadingScreen(false);
    }
}
