/*
 * Checks Links: sharing a payload starts a chooser that wraps an ACTION_SEND intent, and sharing a
 * content item also shows a points toast and credits the signed-in user. It also checks the static
 * link rules and browser opening. The @Before boots the app through StartTest.start and puts a
 * user on SessionManager, so the points have an account to go to.
 */
package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;

import app.model.Content;
import app.model.ContentMetadata2;
import app.model.User;
import app.session.SessionManager;
import app.share.payload.TextPayload;
import app.startup.StartTest;
import app.video.rendition.TitleMapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.StartApp.class)
public class ShareTest {
    private Activity main;

    @Before
    public void start() throws Exception {
        main = StartTest.start();
        SessionManager.INSTANCE.setValue(new User("u1", "Ann Lee", "ann@example.com"));
    }

    /**
     * Takes the next activity started from main, requires it to be a chooser and returns the
     * ACTION_SEND intent inside it. Each call uses up one started intent, so it must follow each
     * share once and in order.
     */
    private Intent sent() {
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void sharedItemGoesOutAsSendIntentAndEarnsPoints() {
        // Gson's fromJson accepts unquoted keys and single quotes, and TitleMapper turns the item
        // into the payload that is cast to Links.Payload.
        ContentMetadata2 item = new Gson().fromJson("{id:'v1',contentType:'video',title:'Pilot'}", ContentMetadata2.class);
        Links.share((Links.Payload) new TitleMapper("Pilot").apply(item));

        Intent send = sent();
        assertEquals("Pilot", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("video://v1", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("+ 5 points", ShadowToast.getTextOfLatestToast());
        assertEquals("5", SessionManager.INSTANCE.getValue().getPointsBalance().get().getValue());

        // A plain text payload goes out with its body as the text; points are only checked for the
        // content item above.
        Links.share(new TextPayload("Hi", "Watch this"));
        assertEquals("Watch this", sent().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void linkRules() {
        assertTrue(Links.isAppLink("darkmatter://loginregister"));
        // An https link is not an app link even when the app's scheme appears later in it.
        assertFalse(Links.isAppLink("https://example.com/darkmatter://x"));
        assertTrue(Links.isLocked("darkmatter://video/7?locked=true"));
        // The locked flag is honoured only on an app link, not on a web link that carries the same
        // query.
        assertFalse(Links.isLocked("https://example.com/?locked=true"));
        assertEquals("premium", Uri.parse(Links.upgradeUrl("ads")).getHost());

        // Web links open in the browser; the content to return to waits until the login.
        Links.openLink("https://example.com/page");
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        Links.setReturnContent(new Content());
        assertFalse(Links.isEmpty());
        // Clears what Links holds, so the stored return content does not carry into other tests.
        Links.clear();
    }
}
