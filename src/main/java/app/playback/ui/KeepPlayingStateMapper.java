package app.playback.ui;

import app.playback.ui.container.ContainerFragment;

/**
 * The container's playback state.
 */
public final class KeepPlayingStateMapper implements h.a.j0.g_2<ContainerFragment, ContainerFragment.State> {
    public static final KeepPlayingStateMapper INSTANCE = new KeepPlayingStateMapper();

    private KeepPlayingStateMapper() {
    }

    @Override
    public ContainerFragment.State apply(ContainerFragment value) {
        return value.state;
    }
}
