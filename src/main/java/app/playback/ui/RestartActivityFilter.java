package app.playback.ui;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

/**
 * Only the app's own screens hold a linear player.
 */
public final class RestartActivityFilter implements h.a.j0.n_2<Activity> {
    public static final RestartActivityFilter INSTANCE = new RestartActivityFilter();

    private RestartActivityFilter() {
    }

    @Override
    public boolean a(Activity value) {
        return value instanceof FragmentActivity;
    }
}
