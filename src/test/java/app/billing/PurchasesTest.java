/*
 * Tests buying premium_monthly through Purchases, and the query parameters of the premium upgrade
 * URL. The billing client reports a purchase only for products in its purchases list. So the first
 * attempt fails, and the second, after the test adds the product, succeeds and is recorded by the
 * test server. MONTHLY is parsed with ResponseHandler.GSON as Content and cast to ProductOffer,
 * and Outcome keeps every callback in order.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import com.prinorix.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.config.model.AppSettings;
import app.download.ContentApiImpl;
import app.download.PremiumUpgradeUrlBuilder;
import app.download.model.PurchaseResponse;
import app.download.request.ResponseHandler;
import app.model.Content;
import app.model.offer.ProductOffer;
import app.purchase.PurchaseSuccessKey;
import app.startup.StartTest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Buying through the billing client, which answers unpaid, and the upgrade URL. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.StartApp.class)
public class PurchasesTest {

    /**
     * The same id fills sku, product_id and products; the cast to ProductOffer relies on GSON
     * choosing that type for this content_type.
     */
    static final String MONTHLY = "{\"id\":\"premium_monthly\",\"content_type\":\"cue_product\",\"sku\":\"premium_monthly\","
            + "\"product_id\":\"premium_monthly\",\"products\":\"premium_monthly\"}";

    /**
     * Each callback is recorded as "success" or as "error " plus the message, in call order.
     */
    static class Outcome implements Purchases.Callback {
        final List<String> outcomes = new ArrayList<>();

        @Override
        public void onSuccess() {
            outcomes.add("success");
        }

        @Override
        public void onError(String error) {
            outcomes.add("error " + error);
        }
    }

    @Test
    public void unpaidEndsInErrorAndOnlyAHeldProductIsRecorded() throws Exception {
        Activity main = StartTest.start();
        ProductOffer offer = (ProductOffer) ResponseHandler.GSON.fromJson(MONTHLY, Content.class);
        Purchases purchases = App.instance.appComponent.purchases();
        Outcome outcome = new Outcome();

        purchases.purchase(main, offer, outcome);
        // The error is checked right after purchase() with no wait, so the unpaid path answers
        // synchronously; nothing reaches the server and status stays null.
        assertEquals(1, outcome.outcomes.size());
        assertTrue(outcome.outcomes.get(0).startsWith("error Not purchased: premium_monthly"));
        assertTrue(StartTest.server.purchases().isEmpty());
        assertNull(purchases.status.getValue());

        // The test's own purchase: the billing client holds the product, the server records it.
        purchases.billingClient.purchases.add("premium_monthly");
        purchases.purchase(main, offer, outcome);
        // The paid path answers later, so the test waits for the second outcome.
        StartTest.runUntil(() -> outcome.outcomes.size() == 2);
        assertEquals("success", outcome.outcomes.get(1));
        // Success sets status to 1 and stores the purchase under PurchaseSuccessKey.KEY.
        assertEquals(Integer.valueOf(1), purchases.status.getValue());
        assertEquals("premium_monthly", StartTest.server.purchases().get(0).get("sku"));
        PurchaseResponse.Purchase bought = purchases.result.map(PurchaseSuccessKey.KEY).orElse(null);
        assertEquals("premium_monthly", bought.getSku());
    }

    @Test
    public void upgradeUrlCarriesTheDeviceAndProduct() throws Exception {
        StartTest.start();
        ContentApiImpl api = (ContentApiImpl) App.instance.appComponent.api;
        PremiumUpgradeUrlBuilder builder = new PremiumUpgradeUrlBuilder(api.endpoints, api.client);
        ProductOffer offer = (ProductOffer) ResponseHandler.GSON.fromJson(MONTHLY, Content.class);

        Uri url = Uri.parse(builder.buildUpgradeUrl(offer));
        // By default the URL carries the device id, the product twice (as products and as
        // product), device_type handset, and no extra payment option.
        assertEquals("/upgrade", url.getPath());
        assertEquals(d.c0.f_2.h(), url.getQueryParameter("device_id"));
        assertEquals("premium_monthly", url.getQueryParameter("products"));
        assertEquals("premium_monthly", url.getQueryParameter("product"));
        assertEquals("handset", url.getQueryParameter("device_type"));
        assertNull(url.getQueryParameter("addl_pmt_opts"));

        // The uscellular provider adds its payment option, and the line's number when there is one.
        AppSettings.Billing billing = App.instance.appComponent.getConfigLoader().getConfiguration().getSettings().getBilling();
        Field provider = AppSettings.Billing.class.getDeclaredField("provider");
        provider.setAccessible(true);
        // The provider field is written by reflection on the loaded billing settings.
        provider.set(billing, "uscellular");
        url = Uri.parse(builder.buildUpgradeUrl(offer));
        assertEquals("uscellular", url.getQueryParameter("addl_pmt_opts"));
        // Without a number there is no mdn parameter at all, not an empty one.
        assertFalse(url.getQueryParameterNames().contains("mdn"));
        d.c0.f_2.mdn = "5550100";
        url = Uri.parse(builder.buildUpgradeUrl(offer));
        assertEquals("5550100", url.getQueryParameter("mdn"));
        // Cleared again so the number does not carry into later URLs built in the same run.
        d.c0.f_2.mdn = null;
    }
}
