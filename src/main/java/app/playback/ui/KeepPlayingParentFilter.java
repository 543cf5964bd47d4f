/*
 * A shared, stateless test that passes only ContainerFragment instances; null and other fragments
 * give false. Running it first means the cast in KeepPlayingParentMapper cannot fail.
 */
package app.playback.ui;

import androidx.fragment.app.Fragment;

import app.playback.ui.container.ContainerFragment;

import java.util.function.Predicate;

/**
 * Only a container parent can keep the video playing while the player screen pauses.
 */
public final class KeepPlayingParentFilter implements Predicate<Fragment> {
    public static final KeepPlayingParentFilter INSTANCE = new KeepPlayingParentFilter();

    private KeepPlayingParentFilter() {
    }

    @Override
    public boolean test(Fragment value) {
        return value instanceof ContainerFragment;
    }
}
