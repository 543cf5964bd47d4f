// Stand-in for the sign-in SDK's login manager: opens the sign-in screen for the permissions
// asked, and registers the callback that gets its answer.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // Replaces any callback registered before, so the latest registration wins.
        callbackManager.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(activity, FacebookActivity.class)
                .putStringArrayListExtra(FacebookActivity.PERMISSIONS, new ArrayList<>(permissions));
        // Opens this local page instead of the SDK's login flow. The result still reaches the
        // activity's onActivityResult.
        activity.startActivityForResult(intent, FacebookActivity.REQUEST_CODE);
    }
}
