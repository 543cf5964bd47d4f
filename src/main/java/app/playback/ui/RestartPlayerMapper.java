/*
 * Looks up the fragment tagged LinearContainerFragment.TAG in an activity's support fragment
 * manager and returns it typed.
 */
package app.playback.ui;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.playback.ui.container.LinearContainerFragment;

import java.util.function.Function;

/**
 * The linear channel's container of the screen, or null.
 */
public final class RestartPlayerMapper implements Function<Activity, LinearContainerFragment> {
    public static final RestartPlayerMapper INSTANCE = new RestartPlayerMapper();

    private RestartPlayerMapper() {
    }

    @Override
    public LinearContainerFragment apply(Activity value) {
        // Throws ClassCastException when the activity is not a FragmentActivity or the tagged
        // fragment is of another type; findFragmentByTag gives null when no fragment has the tag.
        return (LinearContainerFragment) ((FragmentActivity) value).getSupportFragmentManager().findFragmentByTag(LinearContainerFragment.TAG);
    }
}
