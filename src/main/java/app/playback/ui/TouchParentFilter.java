/*
 * Accepts a fragment only when it is a ContainerFragment or a subclass such as
 * LinearContainerFragment, so any other parent fragment is passed over.
 */
package app.playback.ui;

import androidx.fragment.app.Fragment;

import app.playback.ui.container.ContainerFragment;

import java.util.function.Predicate;

/**
 * The touch listener goes on a container parent's view, which covers the whole player.
 */
public final class TouchParentFilter implements Predicate<Fragment> {
    public static final TouchParentFilter INSTANCE = new TouchParentFilter();

    private TouchParentFilter() {
    }

    @Override
    public boolean test(Fragment value) {
        return value instanceof ContainerFragment;
    }
}
