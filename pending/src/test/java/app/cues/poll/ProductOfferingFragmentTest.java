package app.cues.poll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.download.request.ResponseHandler;
import app.model.User;
import app.playback.ui.cues.ProductOfferingFragment;
import app.session.CapabilityChecker;
import app.session.SessionManager;
import app.share.Links;
import app.startup.StartTest;

import java.time.Duration;

/** J14: the product offering cue's buttons and countdown; buying ends unpaid on sign-in or payment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.StartApp.class)
public class ProductOfferingFragmentTest {

    static final String CUE = "{\"type\":\"product_offering\",\"items\":[{\"id\":\"offer1\",\"content_type\":\"product_offering\","
            + "\"title\":\"Go Premium\",\"description\":\"Watch without ads\",\"duration\":10,\"choices\":["
            + "{\"title\":\"Premium monthly\",\"item\":{\"id\":\"premium_monthly\",\"content_type\":\"cue_product\",\"sku\":\"premium_monthly\"}},"
            + "{\"title\":\"Sign in\",\"action\":\"darkmatter://loginregister\"},"
            + "{\"title\":\"Watch Star Birth\",\"item\":{\"id\":\"v7\",\"content_type\":\"video\",\"title\":\"Star Birth\"}},"
            + "{\"title\":\"Dark Matter\",\"item\":{\"id\":\"v6\",\"content_type\":\"video\",\"locked\":true}},"
            + "{\"title\":\"Not now\",\"action\":\"darkmatter://cancel\"}]}]}";

    PlaybackServiceImpl service;
    ProductOfferingFragment offering;

    void open() throws Exception {
        SessionManager.setUser(null);
        service = CueScreens.service(CUE);
        Activity main = StartTest.start();
        offering = CueScreens.show(main, new ProductOfferingFragment(), "ProductOfferingFragment");
        StartTest.runUntil(() -> offering.offer != null);
    }

    Button choice(int index) {
        return (Button) offering.choicesLayout.getChildAt(index);
    }

    @Test
    public void buttonsAndCountdownShowAndBuyingEndsUnpaid() throws Exception {
        open();
        assertEquals("Go Premium", offering.titleView.getText().toString());
        assertEquals(5, offering.choicesLayout.getChildCount());
        assertEquals("Premium monthly", choice(0).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(offering.countdownView.getText().toString().matches("[67] s"));

        // Not signed in: the purchase is unpaid and the user is sent to sign in, for an upgrade.
        int recorded = StartTest.server.purchases().size();
        choice(0).performClick();
        assertEquals(Links.buildUri("loginregister"), Links.currentUri);
        assertEquals(recorded, StartTest.server.purchases().size());

        // Signed in: the offer waits while the user goes to the payment profile.
        SessionManager.setUser(ResponseHandler.GSON.fromJson("{\"user_id\":\"u1\"}", User.class));
        choice(0).performClick();
        assertEquals(Links.buildUri("payment_profile"), Links.currentUri);
        assertEquals("premium_monthly", CapabilityChecker.instance.pendingOffer.getSku());
        assertEquals(recorded, StartTest.server.purchases().size());
    }

    @Test
    public void choicesOpenContentOrLinksOrCancel() throws Exception {
        open();
        choice(2).performClick();
        assertEquals("v7", Links.currentContent.getId());

        // Locked content does not open for a user who is not signed in.
        choice(3).performClick();
        assertEquals("v7", Links.currentContent.getId());
        assertEquals("Sign in to watch this", ShadowToast.getTextOfLatestToast());

        // Cancel ends the offering: the countdown stops and playback goes on.
        assertFalse(service.isPlaying());
        choice(4).performClick();
        assertTrue(service.isPlaying());
        assertNull(offering.countdown);
        choice(1).performClick();
        assertEquals("darkmatter://loginregister", String.valueOf(Links.currentUri));
    }

    @Test
    public void timeUpResetsTheCountdownAndPlaybackGoesOn() throws Exception {
        open();
        int resets = CapabilityChecker.instance.resets;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("Time's up", ShadowToast.getTextOfLatestToast());
        assertEquals(resets + 1, CapabilityChecker.instance.resets);
        assertTrue(service.isPlaying());
    }
}
