/*
 * Returns true while no activity of the app is started, which is when the compact notification
 * without stop is used.
 */
package app.core.playback.service;

import app.startup.PlaybackLifecycleCallbacks;

import java.util.function.Function;

/**
 * The compact notification (without stop) is used while no screen of the app shows: stop closes
 * the player screen, which is there only while the app is in the foreground.
 */
public final class ConfigPredicate implements Function<PlaybackLifecycleCallbacks, Boolean> {
    public static final ConfigPredicate INSTANCE = new ConfigPredicate();

    private ConfigPredicate() {
    }

    @Override
    public Boolean apply(PlaybackLifecycleCallbacks callbacks) {
        // The count of started activities drops to 0 when the app leaves the foreground.
        return callbacks.startedActivityCount == 0;
    }
}
