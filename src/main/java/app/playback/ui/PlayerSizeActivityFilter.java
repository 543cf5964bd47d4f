/*
 * Accepts an activity for player sizing only while its window exists; the shared INSTANCE is the
 * only instance, since the constructor is private.
 */
package app.playback.ui;

import android.app.Activity;

import java.util.function.Predicate;

/**
 * The player is sized after the screen that shows it, while it has a window.
 */
public final class PlayerSizeActivityFilter implements Predicate<Activity> {
    public static final PlayerSizeActivityFilter INSTANCE = new PlayerSizeActivityFilter();

    private PlayerSizeActivityFilter() {
    }

    @Override
    public boolean test(Activity value) {
        return value.getWindow() != null;
    }
}
