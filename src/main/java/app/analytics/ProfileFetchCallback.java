/*
 * Handles the Graph API reply that FacebookLoginManager.fetchProfile requests. The email comes
 * from the reply's JSON, while the id and names come from the SDK's current Profile; from them it
 * builds a display name and a user name and passes them with a 200 by 200 picture URI to the
 * listener, cast to LoginView. A reply without a JSON body, or any empty field, makes the listener
 * receive an error string from the application resources instead.
 */
package app.analytics;

import android.net.Uri;
import android.text.TextUtils;

import com.prinorix.helpers.json.JSONException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.tricoast.darkmatter.R;

import app.login.view.LoginView;

import org.json.JSONObject;
import timber.log.Timber;

/** Handles the result of a Graph API profile request */
public final class ProfileFetchCallback implements GraphRequest.GraphJSONObjectCallback {

    public final FacebookLoginManager loginManager;
    public final LoginListener listener;

    public ProfileFetchCallback(FacebookLoginManager loginManager, LoginListener listener) {
        this.loginManager = loginManager;
        this.listener = listener;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        try {
            Timber.i("Response %1$s", response.toString());

            JSONObject jsonUserDetails = response.getJSONObject();

            if (jsonUserDetails != null) {
                // Relies on the current Profile being set by the time the reply arrives; id and
                // names are taken from it, not from the JSON fields requested.
                Profile currProfile = Profile.getCurrentProfile();

                String userId = currProfile.getId();
                String firstName = currProfile.getFirstName();
                String lastName = currProfile.getLastName();
                String fullName = currProfile.getName();
                String userName;
                // optString returns an empty string rather than null when email is absent, so a
                // missing email fails the emptiness check below.
                String email = jsonUserDetails.optString("email");

                // With both names present, the display name joins them with a space and the user
                // name without, e.g. "A" and "B" give "A B" and "AB".
                if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
                    fullName = String.format("%1$s %2$s", firstName, lastName);
                    userName = String.format("%1$s%2$s", firstName, lastName);

                    if (TextUtils.isEmpty(fullName)) {
                        fullName = userName;
                    }
                } else {
                    // Otherwise the profile's own name serves as both, with an empty name turned
                    // into null, which then fails the check below.
                    if (TextUtils.isEmpty(fullName)) {
                        fullName = null;
                    }
                    userName = fullName;
                }

                Uri imgUrl = currProfile.getProfilePictureUri(200, 200);

                // User name, display name, email and id must all be non-empty; any empty one gives
                // error_invalid_user_info.
                if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(fullName) ||
                        TextUtils.isEmpty(email) ||  TextUtils.isEmpty(userId)) {
                    String error = loginManager.application.getString(R.string.error_invalid_user_info);
                    ((LoginView) listener).onError(error);
                } else {
                    ((LoginView) listener).onProfileLoaded(userId, email, fullName, userName, imgUrl);
                }
            } else {
                // A reply without a JSON body gives error_missing_user_info.
                String error = loginManager.application.getString(R.string.error_missing_user_info);
                ((LoginView) listener).onError(error);
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }
}
