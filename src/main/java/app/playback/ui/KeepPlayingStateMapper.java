/*
 * Returns a container's state field, the value that KeepPlayingFlagMapper then reads; a null
 * container throws.
 */
package app.playback.ui;

import app.playback.ui.container.ContainerFragment;

import java.util.function.Function;

/**
 * The container's playback state.
 */
public final class KeepPlayingStateMapper implements Function<ContainerFragment, ContainerFragment.State> {
    public static final KeepPlayingStateMapper INSTANCE = new KeepPlayingStateMapper();

    private KeepPlayingStateMapper() {
    }

    @Override
    public ContainerFragment.State apply(ContainerFragment value) {
        return value.state;
    }
}
