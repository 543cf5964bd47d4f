package app.analytics;

import android.app.Application;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import timber.log.Timber;

/** Handles access to Facebook Login */
public class FacebookLoginManager implements LoginService {
    public final Application application;
    public CallbackManager callbackManager;
    public String userId;

    {
        userId = null;
        Timber.d("initialized");
    }

    public FacebookLoginManager(Application application) {
        this.application = application;
    }

    /**
     * Fetches basic profile information about the current session
     *
     * @param token    Facebook {@link AccessToken} holding the login
     * @param listener Listener responsible for sharing the profile information with the login
     *                 dialog
     */
    public final void fetchProfile(AccessToken token, LoginListener listener) {
        // Runs asynchronously; ProfileFetchCallback receives the response and reports to listener.
        GraphRequest request = GraphRequest.newMeRequest(token, new ProfileFetchCallback(this, listener));
        Bundle params = new Bundle();
        // email must be requested, since ProfileFetchCallback rejects a profile whose email is
        // empty.
        params.putString("fields", "id,name,first_name,last_name,email");
        request.setParameters(params);
        request.executeAsync();
    }

}
