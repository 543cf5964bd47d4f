/*
 * Static helpers around a singleton user slot. setUser stores the user and sends a user event to
 * the tracker for a non-null user. The state queries read that slot, the count of started
 * activities and network connectivity.
 */
package app.session;

import com.prinorix.app.App;

import app.model.User;
import app.network.NetworkUtils;

/**
 * Holds the signed-in user and tells the app's session state.
 */
public final class SessionManager {
    public static final SessionManager INSTANCE = new SessionManager();

    private User value;

    private SessionManager() {
    }

    public User getValue() {
        return value;
    }

    public void setValue(User user) {
        value = user;
    }

    /** Signs the user in (or out with null); a new user goes to the attribution tracker. */
    public static void setUser(User user) {
        INSTANCE.setValue(user);
        // Signing out with null stores null and sends nothing to the tracker.
        if (user != null) {
            App.instance.appComponent.getUserEventTracker().sendUserEvent(user, user.getProfile());
        }
    }

    public static boolean isLoggedIn() {
        return INSTANCE.getValue() != null;
    }

    public static String getUserState() {
        return isLoggedIn() ? "Logged In" : "Anonymous";
    }

    /** Whether a screen of the app shows (started and not stopped). */
    public static boolean isForeground() {
        // The null checks let this run before the app or its component exists, and it answers
        // false in that case.
        return App.instance != null && App.instance.appComponent != null
                && App.instance.appComponent.playbackLifecycle.startedActivityCount > 0;
    }

    public static boolean isOffline() {
        return !NetworkUtils.isNetworkConnected();
    }
}
