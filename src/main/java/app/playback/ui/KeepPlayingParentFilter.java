package app.playback.ui;

import androidx.fragment.app.Fragment;

import app.playback.ui.container.ContainerFragment;

/**
 * Only a container parent can keep the video playing while the player screen pauses.
 */
public final class KeepPlayingParentFilter implements h.a.j0.n_2<Fragment> {
    public static final KeepPlayingParentFilter INSTANCE = new KeepPlayingParentFilter();

    private KeepPlayingParentFilter() {
    }

    @Override
    public boolean a(Fragment value) {
        return value instanceof ContainerFragment;
    }
}
