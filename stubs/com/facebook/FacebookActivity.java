// Stand-in for the sign-in service's own login page: it asks for the account (e-mail, first and
// last name) and signs it in: the account becomes the current token and profile and the graph's
// answer to /me, with the e-mail only where the permissions ask for it. Cancel signs in nobody.
package com.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;

public class FacebookActivity extends Activity {
    public static final int REQUEST_CODE = 64206;
    public static final String PERMISSIONS = "permissions";

    public EditText emailField;
    public EditText firstNameField;
    public EditText lastNameField;
    public Button logInButton;
    public Button cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        emailField = field(layout, "E-mail");
        firstNameField = field(layout, "First name");
        lastNameField = field(layout, "Last name");
        logInButton = button(layout, "Log in");
        cancelButton = button(layout, "Cancel");
        logInButton.setOnClickListener(v -> {
            signIn();
            // Log in always succeeds here, even with empty fields; the real sign-in can refuse an
            // account.
            setResult(RESULT_OK);
            finish();
        });
        cancelButton.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        setContentView(layout);
    }

    private EditText field(LinearLayout layout, String hint) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setSingleLine(true);
        layout.addView(field);
        return field;
    }

    private Button button(LinearLayout layout, String text) {
        Button button = new Button(this);
        button.setText(text);
        layout.addView(button);
        return button;
    }

    /** The account entered is the signed-in user; one e-mail is one account id. */
    private void signIn() {
        String email = emailField.getText().toString().trim();
        String firstName = firstNameField.getText().toString().trim();
        String lastName = lastNameField.getText().toString().trim();
        String name = (firstName + " " + lastName).trim();
        // The id is a name-based UUID of the e-mail, so the same e-mail always gets the same id,
        // even a blank one. The SDK's user ids are numeric strings from the service.
        String id = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString();
        ArrayList<String> permissions = getIntent().getStringArrayListExtra(PERMISSIONS);
        JSONObject user = new JSONObject();
        try {
            user.put("id", id);
            user.put("name", name);
            user.put("first_name", firstName);
            user.put("last_name", lastName);
            if (permissions != null && permissions.contains("email")) {
                user.put("email", email);
            }
        } catch (JSONException e) {
            throw new FacebookException(e.toString());
        }
        GraphRequest.users.put(id, user);
        // Each sign-in gets a new random token with no expiry or permissions, unlike the SDK's
        // token.
        AccessToken.setCurrentAccessToken(new AccessToken(UUID.randomUUID().toString(), id));
        Profile.setCurrentProfile(new Profile(id, firstName, lastName, name));
        Log.i("FacebookActivity", "Signed in " + id);
    }
}
