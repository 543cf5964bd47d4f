package app.playback.ui;

import android.app.Activity;

/**
 * The player is sized after the screen that shows it, while it has a window.
 */
public final class PlayerSizeActivityFilter implements h.a.j0.n_2<Activity> {
    public static final PlayerSizeActivityFilter INSTANCE = new PlayerSizeActivityFilter();

    private PlayerSizeActivityFilter() {
    }

    @Override
    public boolean a(Activity value) {
        return value.getWindow() != null;
    }
}
