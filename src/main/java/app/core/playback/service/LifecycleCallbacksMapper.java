/*
 * Finds the application's registered playback lifecycle callbacks, as the input to
 * ConfigPredicate.
 */
package app.core.playback.service;

import com.prinorix.app.App;

import app.startup.PlaybackLifecycleCallbacks;

import java.util.function.Function;

/**
 * The application's registered playback lifecycle callbacks.
 */
public final class LifecycleCallbacksMapper implements Function<Object, PlaybackLifecycleCallbacks> {
    public static final LifecycleCallbacksMapper INSTANCE = new LifecycleCallbacksMapper();

    private LifecycleCallbacksMapper() {
    }

    @Override
    public PlaybackLifecycleCallbacks apply(Object application) {
        // The argument must be the App; any other object throws ClassCastException.
        App app = (App) application;
        // Returns null until the app component has been created, so callers must allow for null.
        return app.appComponent == null ? null : app.appComponent.playbackLifecycle;
    }
}
