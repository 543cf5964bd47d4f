/*
 * Accepts an activity when RestartPlayerMapper finds a linear container in it, so it shares the
 * mapper's cast: a non-FragmentActivity throws ClassCastException.
 */
package app.playback.ui;

import android.app.Activity;

import java.util.function.Predicate;

/**
 * The screen holds a linear channel's container.
 */
public final class RestartPlayerFilter implements Predicate<Activity> {
    public static final RestartPlayerFilter INSTANCE = new RestartPlayerFilter();

    private RestartPlayerFilter() {
    }

    @Override
    public boolean test(Activity value) {
        return RestartPlayerMapper.INSTANCE.apply(value) != null;
    }
}
