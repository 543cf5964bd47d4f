package app.playback.ui;

import android.app.Activity;

/**
 * The screen holds a linear channel's container.
 */
public final class RestartPlayerFilter implements h.a.j0.n_2<Activity> {
    public static final RestartPlayerFilter INSTANCE = new RestartPlayerFilter();

    private RestartPlayerFilter() {
    }

    @Override
    public boolean a(Activity value) {
        return RestartPlayerMapper.INSTANCE.apply(value) != null;
    }
}
