/*
 * Accepts only FragmentActivity screens, the type RestartPlayerMapper casts to before it looks up
 * the linear container; every other activity is rejected.
 */
package app.playback.ui;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import java.util.function.Predicate;

/**
 * Only the app's own screens hold a linear player.
 */
public final class RestartActivityFilter implements Predicate<Activity> {
    public static final RestartActivityFilter INSTANCE = new RestartActivityFilter();

    private RestartActivityFilter() {
    }

    @Override
    public boolean test(Activity value) {
        return value instanceof FragmentActivity;
    }
}
