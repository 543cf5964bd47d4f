package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.GraphResponse;
import com.kochava.base.Tracker;
import com.tricoast.darkmatter.R;

import app.analytics.FacebookLoginCallback;
import app.analytics.ProfileFetchCallback;
import app.login.view.LoginView;
import app.session.SessionManager;
import app.startup.StartTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.StartApp.class)
public class LoginTest {
    private LoginView login;

    @Before
    public void openLogin() throws Exception {
        SessionManager.INSTANCE.setValue(null);
        login = (LoginView) StartTest.open("login", StartTest.start());
    }

    private String error() {
        return ((TextView) login.findViewById(R.id.login_error)).getText().toString();
    }

    @Test
    public void signsInThroughTheSignInService() throws Exception {
        login.loginManager.callbackManager.logIn("u7", "ann@example.com", "Ann", "Lee", Uri.parse("http://pics/u7"));
        StartTest.runUntil(SessionManager::isLoggedIn);

        List<String> texts = StartTest.texts(login.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(texts.contains("Ann Lee"));
        assertTrue(texts.contains("ann@example.com"));
        assertEquals("ann@example.com", SessionManager.INSTANCE.getValue().getEmail());
        assertEquals("u7", Tracker.events.get(Tracker.events.size() - 1).payload.getString("user_id"));
    }

    @Test
    public void profileFieldChecks() throws Exception {
        // An empty e-mail is invalid user info.
        login.loginManager.callbackManager.logIn("u8", "", "Bo", "Ray", null);
        StartTest.runUntil(() -> error().length() > 0);
        assertEquals(login.getString(R.string.error_invalid_user_info), error());
        assertNull(SessionManager.INSTANCE.getValue());

        // With only a first name, the profile's name is both names.
        login.loginManager.callbackManager.logIn("u9", "bo@example.com", "Bo", null, null);
        StartTest.runUntil(SessionManager::isLoggedIn);
        assertEquals("Bo", SessionManager.INSTANCE.getValue().getName());

        // No answer from the graph is missing user info; a sign-in error shows its text.
        new ProfileFetchCallback(login.loginManager, login).onCompleted(null, new GraphResponse(null, "no user"));
        assertEquals(login.getString(R.string.error_missing_user_info), error());
        new FacebookLoginCallback(login.loginManager, login).onError(new FacebookException("denied"));
        assertTrue(error().contains("denied"));
    }
}
