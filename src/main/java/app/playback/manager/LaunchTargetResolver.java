package app.playback.manager;

/**
 * The player mode a launch target asks for: "fullscreen" the full screen player, "player" the
 * enlarged one, anything else the inline one.
 */
public final class LaunchTargetResolver implements h.a.j0.g_2<String, Integer> {
    public final LaunchManager manager;

    public LaunchTargetResolver(LaunchManager manager) {
        this.manager = manager;
    }

    @Override
    public Integer apply(String target) {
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
