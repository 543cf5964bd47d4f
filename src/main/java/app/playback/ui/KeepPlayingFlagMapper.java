package app.playback.ui;

import app.playback.ui.container.ContainerFragment;

/**
 * Whether the container keeps the video playing.
 */
public final class KeepPlayingFlagMapper implements h.a.j0.g_2<ContainerFragment.State, Boolean> {
    public static final KeepPlayingFlagMapper INSTANCE = new KeepPlayingFlagMapper();

    private KeepPlayingFlagMapper() {
    }

    @Override
    public Boolean apply(ContainerFragment.State value) {
        return value.keepPlaying;
    }
}
