/*
 * Reaches v3's product offering at 160 s through CueScreens, after the poll is answered, and
 * checks its buttons, countdown and choices. open() signs out, starts the app, plays to the offer
 * and waits for its offer to load. choice() reads the buttons in order: the product first, then
 * the content choices, and Not now last at index 4. The tests go on to sign in, click choices and
 * advance playback, and they watch Links, started intents, toasts and the service's current item.
 */
package app.cues.poll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.prinorix.playback.PlaybackActivity;

import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.prinorix.playback.helpers.PlaybackServiceImpl.PlaybackItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.download.request.ResponseHandler;
import app.model.Content;
import app.model.User;
import app.playback.PlaybackRun;
import app.playback.ui.cues.ProductOfferingFragment;
import app.session.CapabilityChecker;
import app.session.SessionManager;
import app.share.Links;
import app.startup.StartTest;

import java.time.Duration;

/** The product offering of v3 (at 160 s, after its poll): buttons, countdown, buying unpaid, the other choices. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.StartApp.class)
public class ProductOfferingFragmentTest {
    PlaybackServiceImpl service;
    ProductOfferingFragment offering;

    void open() throws Exception {
        // Signed out before start, so the first purchase tap goes to sign in.
        SessionManager.setUser(null);
        offering = CueScreens.offer(StartTest.start());
        service = PlaybackRun.service.get();
        // The offer loads asynchronously after the fragment shows.
        StartTest.runUntil(() -> offering.offer != null);
    }

    Button choice(int index) {
        return (Button) offering.choicesLayout.getChildAt(index);
    }

    @Test
    public void buttonsAndCountdownShowBuyingEndsUnpaidAndTimeUpGoesOn() throws Exception {
        open();
        assertEquals("Go Premium", offering.titleView.getText().toString());
        assertEquals(5, offering.choicesLayout.getChildCount());
        assertEquals("Premium monthly", choice(0).getText().toString());
        PlaybackRun.play(Duration.ofSeconds(3));
        // After 3 s the countdown shows 6 or 7 seconds left; the pattern allows either.
        assertTrue(offering.countdownView.getText().toString().matches("[67] s"));

        // Not signed in: the purchase is unpaid and the user is sent to sign in, for an upgrade.
        int recorded = StartTest.server.purchases().size();
        choice(0).performClick();
        StartTest.runUntil(() -> Links.buildUri("loginregister").equals(Links.currentUri));
        assertEquals(Links.buildUri("loginregister"), Links.currentUri);
        // Signed in: the offer waits while the user goes to the payment profile.
        SessionManager.setUser(ResponseHandler.GSON.fromJson("{\"user_id\":\"u1\"}", User.class));
        choice(0).performClick();
        StartTest.runUntil(() -> Links.buildUri("payment_profile").equals(Links.currentUri));
        assertEquals(Links.buildUri("payment_profile"), Links.currentUri);
        // The offer is kept as pending while the user is away.
        assertEquals("premium_monthly", CapabilityChecker.instance.pendingOffer.getSku());
        assertEquals(recorded, StartTest.server.purchases().size());
        // It opens the server's upgrade page for the offer.
        Intent upgrade;
        // Intents started earlier, for sign-in and the payment profile, are skipped until the view
        // intent.
        while (!Intent.ACTION_VIEW.equals((upgrade = shadowOf(CueScreens.screen).getNextStartedActivity()).getAction())) {
        }
        assertEquals("/upgrade", upgrade.getData().getPath());
        assertEquals("premium_monthly", upgrade.getData().getQueryParameter("product"));

        // Time is up: the video goes on.
        PlaybackRun.play(Duration.ofSeconds(8));
        assertEquals("Time's up", ShadowToast.getTextOfLatestToast());
        StartTest.runUntil(service::isPlaying);
        assertEquals(PlaybackItem.VIDEO, service.currentItem);
    }

    @Test
    public void choicesOpenContentButNotLockedContentAndCancelGoesOn() throws Exception {
        open();
        // A video opens in a player screen of its own.
        choice(2).performClick();
        StartTest.runUntil(() -> true);
        Intent player = shadowOf(CueScreens.screen).getNextStartedActivity();
        // The video is passed to the new player screen as a serializable extra.
        assertEquals("v7", ((Content) player.getSerializableExtra(PlaybackActivity.EXTRA_VIDEO)).getId());

        // Locked content does not open for a user who is not signed in.
        choice(3).performClick();
        // The locked item does not replace the content opened last, so v7 stays current.
        assertEquals("v7", Links.currentContent.getId());
        assertEquals("Sign in to watch this", ShadowToast.getTextOfLatestToast());
        assertTrue(!service.isPlaying());

        // Not now ends the offering: the countdown stops and the video goes on.
        choice(4).performClick();
        // The countdown is cleared when the offering ends.
        assertNull(offering.countdown);
        StartTest.runUntil(service::isPlaying);
        assertEquals(PlaybackItem.VIDEO, service.currentItem);
    }
}
