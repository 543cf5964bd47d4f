/*
 * Receives the outcome of a Facebook login: success asks loginManager to fetch the profile with
 * the current access token and the same listener, an error is passed to the listener as a string,
 * and a cancel is only logged.
 */
package app.analytics;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import app.login.view.LoginView;
import timber.log.Timber;

public class FacebookLoginCallback implements FacebookCallback {

    public final FacebookLoginManager loginManager;
    public final LoginListener listener;

    public FacebookLoginCallback(FacebookLoginManager loginManager, LoginListener listener) {
        this.loginManager = loginManager;
        this.listener = listener;
    }

    @Override
    public void onCancel() {
        Timber.w("Facebook Login Canceled");
    }

    /**
     * The listener must be a LoginView, or the cast throws ClassCastException.
     */
    @Override
    public void onError(FacebookException error) {
        ((LoginView) listener).onError(error.toString());
    }

    @Override
    public void onSuccess(Object result) {
        Timber.d("Facebook: onSuccess");
        // Takes the SDK's current access token instead of reading the result object.
        loginManager.fetchProfile(AccessToken.getCurrentAccessToken(), listener);
    }
}
