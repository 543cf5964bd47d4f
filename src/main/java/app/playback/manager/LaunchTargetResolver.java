/*
 * Maps a launch target string to a player mode number. Of these modes,
 * ContentFormatter.isFullscreenMode counts 2 and 1 as full screen and 0 as not.
 */
package app.playback.manager;

import java.util.function.Function;

/**
 * The player mode a launch target asks for: "fullscreen" the full screen player, "player" the
 * enlarged one, anything else the inline one.
 */
public final class LaunchTargetResolver implements Function<String, Integer> {
    public final LaunchManager manager;

    public LaunchTargetResolver(LaunchManager manager) {
        this.manager = manager;
    }

    @Override
    public Integer apply(String target) {
        // The match is exact and case-sensitive, so "Fullscreen" falls through to 0.
        switch (target) {
            case "fullscreen":
                return 2;
            case "player":
                return 1;
            default:
                return 0;
        }
    }
}
