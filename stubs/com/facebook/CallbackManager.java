// Stand-in for the sign-in SDK's callback manager: hands the sign-in screen's answer to the
// callback registered for it.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

public class CallbackManager {
    public FacebookCallback<LoginResult> callback;

    /**
     * The answer of an activity: the sign-in screen's (its request code) goes to the callback, as
     * the signed-in user's token or a cancel. Other answers are not the SDK's.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FacebookActivity.REQUEST_CODE || callback == null) {
            return false;
        }
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (resultCode == Activity.RESULT_OK && token != null) {
            callback.onSuccess(new LoginResult(token));
        } else {
            // Every outcome that is not a success is a cancel here, so onError is never called.
            // The SDK reports failed sign-ins through onError.
            callback.onCancel();
        }
        return true;
    }
}
