// Stand-in for the sign-in SDK's callback manager: signs in a user given to it and tells the
// registered callback.
package com.facebook;

import android.net.Uri;
import android.util.Log;

import com.facebook.login.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class CallbackManager {
    public FacebookCallback<LoginResult> callback;

    public void registerCallback(FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Signs in a user: the user becomes the graph's answer to /me, the current token and the
     * current profile, and the callback gets the result.
     */
    public void logIn(String id, String email, String firstName, String lastName, Uri picture) {
        String name = ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
        JSONObject user = new JSONObject();
        try {
            user.put("id", id);
            user.put("name", name);
            user.put("first_name", firstName);
            user.put("last_name", lastName);
            user.put("email", email);
        } catch (JSONException e) {
            throw new FacebookException(e.toString());
        }
        GraphRequest.users.put(id, user);
        AccessToken token = new AccessToken(UUID.randomUUID().toString(), id);
        AccessToken.setCurrentAccessToken(token);
        Profile.setCurrentProfile(new Profile(id, firstName, lastName, name, picture));
        Log.i("CallbackManager", "Signed in " + id);
        if (callback != null) {
            callback.onSuccess(new LoginResult(token));
        }
    }
}
