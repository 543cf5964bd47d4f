/*
 * Casts a fragment to ContainerFragment with no check of its own. A fragment of another type makes
 * the cast throw, so KeepPlayingParentFilter must pass the fragment first.
 */
package app.playback.ui;

import androidx.fragment.app.Fragment;

import app.playback.ui.container.ContainerFragment;

import java.util.function.Function;

/**
 * The container parent.
 */
public final class KeepPlayingParentMapper implements Function<Fragment, ContainerFragment> {
    public static final KeepPlayingParentMapper INSTANCE = new KeepPlayingParentMapper();

    private KeepPlayingParentMapper() {
    }

    @Override
    public ContainerFragment apply(Fragment value) {
        return (ContainerFragment) value;
    }
}
