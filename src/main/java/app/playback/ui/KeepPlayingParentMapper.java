package app.playback.ui;

import androidx.fragment.app.Fragment;

import app.playback.ui.container.ContainerFragment;

/**
 * The container parent.
 */
public final class KeepPlayingParentMapper implements h.a.j0.g_2<Fragment, ContainerFragment> {
    public static final KeepPlayingParentMapper INSTANCE = new KeepPlayingParentMapper();

    private KeepPlayingParentMapper() {
    }

    @Override
    public ContainerFragment apply(Fragment value) {
        return (ContainerFragment) value;
    }
}
