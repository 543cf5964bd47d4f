/*
 * Static check of the sign-in state, answered by SessionManager; the private constructor keeps it
 * from being instantiated.
 */
package app.auth;

import app.session.SessionManager;

/**
 * Tells whether a user is signed in, as the session holds it.
 */
public final class AuthManager {

    private AuthManager() {
    }

    public static boolean isLoggedIn() {
        return SessionManager.isLoggedIn();
    }
}
