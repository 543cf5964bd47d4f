package app.core.playback.service;

import app.startup.PlaybackLifecycleCallbacks;

/**
 * The compact notification (without stop) is used while no screen of the app shows: stop closes
 * the player screen, which is there only while the app is in the foreground.
 */
public final class ConfigPredicate implements h.a.j0.g_2<PlaybackLifecycleCallbacks, Boolean> {
    public static final ConfigPredicate INSTANCE = new ConfigPredicate();

    private ConfigPredicate() {
    }

    @Override
    public Boolean apply(PlaybackLifecycleCallbacks callbacks) {
        return callbacks.startedActivityCount == 0;
    }
}
