package app.core.playback.service;

import com.prinorix.app.App;

import app.startup.PlaybackLifecycleCallbacks;

/**
 * The application's registered playback lifecycle callbacks.
 */
public final class LifecycleCallbacksMapper implements h.a.j0.g_2<Object, PlaybackLifecycleCallbacks> {
    public static final LifecycleCallbacksMapper INSTANCE = new LifecycleCallbacksMapper();

    private LifecycleCallbacksMapper() {
    }

    @Override
    public PlaybackLifecycleCallbacks apply(Object application) {
        App app = (App) application;
        return app.appComponent == null ? null : app.appComponent.playbackLifecycle;
    }
}
