/*
 * A shared, stateless function that reads the keepPlaying field from a container state, the type
 * that KeepPlayingStateMapper returns.
 */
package app.playback.ui;

import app.playback.ui.container.ContainerFragment;

import java.util.function.Function;

/**
 * Whether the container keeps the video playing.
 */
public final class KeepPlayingFlagMapper implements Function<ContainerFragment.State, Boolean> {
    public static final KeepPlayingFlagMapper INSTANCE = new KeepPlayingFlagMapper();

    private KeepPlayingFlagMapper() {
    }

    @Override
    public Boolean apply(ContainerFragment.State value) {
        return value.keepPlaying;
    }
}
