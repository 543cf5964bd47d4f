/*
 * Walks the login screen through sign-in on the sign-in service's page, checking the session, the
 * profile shown, the tracker's user id and the error text for cancelled, empty and failed
 * sign-ins. Each test starts signed out with the login screen open. signIn plays the whole round
 * trip: starting the page for a result, filling it in, and handing its result back to the login
 * screen. error reads the login_error view, which every failing case writes to.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.facebook.FacebookException;
import com.facebook.GraphResponse;
import com.facebook.Profile;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.StartApp.class)
public class LoginTest {
    private LoginView login;

    @Before
    public void openLogin() throws Exception {
        // Clears any session left by an earlier test so every case starts signed out.
        SessionManager.INSTANCE.setValue(null);
        login = (LoginView) StartTest.open("login", StartTest.start());
    }

    private String error() {
        return ((TextView) login.findViewById(R.id.login_error)).getText().toString();
    }

    /** The login button opens the sign-in service's page; what is entered there (or a cancel) comes back. */
    private void signIn(String email, String firstName, String lastName, boolean cancel) {
        login.findViewById(R.id.login_button).performClick();
        // The click starts the page for a result; the shadow hands back that request so the same
        // intent can be answered below.
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        FacebookActivity page = Robolectric.buildActivity(FacebookActivity.class, signIn.intent).setup().get();
        page.emailField.setText(email);
        page.firstNameField.setText(firstName);
        page.lastNameField.setText(lastName);
        (cancel ? page.cancelButton : page.logInButton).performClick();
        // Either button must finish the page, or there would be no result to pass back.
        assertTrue(page.isFinishing());
        // Delivers the page's result code and data to the login screen as the system would on
        // return.
        shadowOf(login).receiveResult(signIn.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    @Test
    public void signsInThroughTheSignInService() throws Exception {
        signIn("ann@example.com", "Ann", "Lee", false);
        // The session is set asynchronously, so the checks wait for it.
        StartTest.runUntil(SessionManager::isLoggedIn);

        List<String> texts = StartTest.texts(login.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(texts.contains("Ann Lee"));
        assertTrue(texts.contains("ann@example.com"));
        assertEquals("ann@example.com", SessionManager.INSTANCE.getValue().getEmail());
        // The last tracker event must carry the current profile's id as its user_id.
        assertEquals(Profile.getCurrentProfile().getId(), Tracker.events.get(Tracker.events.size() - 1).payload.getString("user_id"));
    }

    @Test
    public void profileFieldChecks() throws Exception {
        // A cancelled sign-in signs in nobody.
        signIn("cy@example.com", "Cy", "Ng", true);
        // The condition never holds, so the wait lasts as long as runUntil allows, giving any late
        // sign-in time to set a session.
        StartTest.runUntil(() -> false);
        assertNull(SessionManager.INSTANCE.getValue());

        // An empty e-mail is invalid user info.
        signIn("", "Bo", "Ray", false);
        StartTest.runUntil(() -> error().length() > 0);
        assertEquals(login.getString(R.string.error_invalid_user_info), error());
        assertNull(SessionManager.INSTANCE.getValue());

        // With only a first name, the profile's name is both names.
        signIn("bo@example.com", "Bo", "", false);
        StartTest.runUntil(SessionManager::isLoggedIn);
        // An empty last name is not added, so the name is the first name alone.
        assertEquals("Bo", SessionManager.INSTANCE.getValue().getName());

        // No answer from the graph is missing user info; a sign-in error shows its text.
        new ProfileFetchCallback(login.loginManager, login).onCompleted(null, new GraphResponse(null, "no user"));
        assertEquals(login.getString(R.string.error_missing_user_info), error());
        new FacebookLoginCallback(login.loginManager, login).onError(new FacebookException("denied"));
        assertTrue(error().contains("denied"));
    }
}
