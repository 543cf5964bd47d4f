/*
 * Records the most recently resumed activity in a weak reference, which is cleared when that same
 * activity pauses.
 */
package app.main.ui;

import android.app.Activity;

import app.startup.BaseActivityCallbacks;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity in the foreground (resumed), where a link opens its screen.
 */
public class ForegroundActivity extends BaseActivityCallbacks {
    /**
     * Weak, so a finished activity can still be garbage-collected.
     */
    private static WeakReference<Activity> resumed = new WeakReference<>(null);

    /** The resumed activity, or null. */
    public static Activity get() {
        return resumed.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // A pause from some other activity leaves the current one in place.
        if (resumed.get() == activity) {
            resumed = new WeakReference<>(null);
        }
    }
}
