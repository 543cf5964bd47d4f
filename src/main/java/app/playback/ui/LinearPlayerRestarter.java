/*
 * A shared action that makes the container's playback visible again. The argument must be a
 * LinearContainerFragment, or the cast throws.
 */
package app.playback.ui;

import app.playback.ui.container.LinearContainerFragment;

import java.util.function.Consumer;

/**
 * The linear channel's player shows again after the player screen closed.
 */
public final class LinearPlayerRestarter implements Consumer<Object> {
    public static final LinearPlayerRestarter INSTANCE = new LinearPlayerRestarter();

    private LinearPlayerRestarter() {
    }

    @Override
    public void accept(Object container) {
        ((LinearContainerFragment) container).setPlaybackVisible(true);
    }
}
