package app.playback.ui;

import androidx.fragment.app.Fragment;

import app.playback.ui.container.ContainerFragment;

/**
 * The touch listener goes on a container parent's view, which covers the whole player.
 */
public final class TouchParentFilter implements h.a.j0.n_2<Fragment> {
    public static final TouchParentFilter INSTANCE = new TouchParentFilter();

    private TouchParentFilter() {
    }

    @Override
    public boolean a(Fragment value) {
        return value instanceof ContainerFragment;
    }
}
