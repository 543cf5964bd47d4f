/*
 * Runs the sign-in screen: a button starts the sign-in SDK's LoginManager, asking for profile and
 * e-mail. The result comes back through onActivityResult to the callback manager, and the
 * FacebookLoginCallback built with this activity as its LoginListener reports either a profile or
 * an error. A profile fills the name and e-mail fields and stores the user in SessionManager and
 * the analytics tracker. It also reopens the first pending link if that link is content. The
 * callback manager must be set on loginManager before it is registered and before any result
 * arrives.
 */
package app.login.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.prinorix.app.App;
import com.tricoast.darkmatter.R;

import app.analytics.FacebookLoginCallback;
import app.analytics.FacebookLoginManager;
import app.analytics.LoginListener;
import app.model.Content;
import app.model.User;
import app.session.SessionManager;
import app.share.Links;

import java.util.Arrays;

/**
 * The login screen ("loginregister" link): the user signs in with the sign-in service, and the
 * profile it answers signs the user in to the app.
 */
public class LoginView extends Activity implements LoginListener {
    public FacebookLoginManager loginManager;
    private TextView nameView;
    private TextView emailView;
    private TextView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        nameView = findViewById(R.id.login_name);
        emailView = findViewById(R.id.login_email);
        errorView = findViewById(R.id.login_error);
        loginManager = new FacebookLoginManager(getApplication());
        // Set before registering, since the same manager receives results in onActivityResult.
        loginManager.callbackManager = new CallbackManager();
        LoginManager.getInstance().registerCallback(loginManager.callbackManager, new FacebookLoginCallback(loginManager, this));
        // The profile request needs the user's name and e-mail.
        findViewById(R.id.login_button).setOnClickListener(v ->
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email")));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the sign-in result never reaches the registered callback.
        loginManager.callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void onProfileLoaded(String userId, String email, String fullName, String userName, Uri picture) {
        loginManager.userId = userId;
        nameView.setText(fullName);
        emailView.setText(email);
        // Clears any earlier error now that sign-in has succeeded.
        errorView.setText(null);
        SessionManager.setUser(new User(userId, fullName, email));
        App.instance.appComponent.getAnalyticsTracker().setUserId(userId);
        // The content the user came from opens again.
        if (!Links.isEmpty() && Links.getPending().get(0) instanceof Content) {
            Links.openContent((Content) Links.getPending().remove(0));
        }
    }

    public void onError(String error) {
        errorView.setText(error);
    }
}
