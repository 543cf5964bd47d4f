/*
 * Drives one purchase. purchase checks the billing client for the sku and launches the billing
 * flow when the sku is not held; only when the sku is then held does it send a purchase request to
 * the server. The server's answer is posted to the main thread, where recorded stores it in result
 * and status, updates the session user and calls back. Because status is LiveData, observers see 1
 * or 0 after each recorded answer.
 */
package app.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.prinorix.app.App;

import app.download.ContentApiImpl;
import app.download.DataResult;
import app.download.model.PurchaseResponse;
import app.download.request.ApiRequest;
import app.download.RequestConfigurer;
import app.download.ResultListener;
import app.model.User;
import app.model.offer.ProductOffer;
import app.session.SessionManager;

import java.util.ArrayList;
import java.util.Optional;

/**
 * Buys products through the billing client and has the server record them. A product counts as
 * bought only when the billing client holds it; the server then records it with its receipt.
 */
public class Purchases {

    /** The outcome of buying a product. */
    public interface Callback {
        void onSuccess();

        void onError(String error);
    }

    public final e.b.a.a.c_2 billingClient;
    /** 1 when the server recorded the last purchase, 0 when it refused it or could not be asked. */
    public final MutableLiveData<Integer> status = new MutableLiveData<>();
    /** The server's answer to the last purchase; empty before one or after a failed request. */
    public Optional<PurchaseResponse> result = Optional.empty();

    public Purchases(e.b.a.a.c_2 billingClient) {
        this.billingClient = billingClient;
    }

    /**
     * Buys the offer's product unless the billing client holds it already, then has the server
     * record it. Not bought (the billing client answers unpaid): the callback's error, and nothing
     * is sent to the server.
     */
    public void purchase(Activity activity, ProductOffer offer, Callback callback) {
        String sku = offer.getSku();
        // Already held: the billing flow is skipped and the server is asked at once, so buying an
        // owned product only records it again.
        if (!billingClient.queryPurchases().contains(sku)) {
            int code = billingClient.launchBillingFlow(activity, sku);
            // Both checks end here: a code other than OK, or OK while queryPurchases still lacks
            // the sku, e.g. "Not purchased: gold (billing code 7)".
            if (code != e.b.a.a.c_2.OK || !billingClient.queryPurchases().contains(sku)) {
                callback.onError("Not purchased: " + sku + " (billing code " + code + ")");
                return;
            }
        }
        // The cast assumes the component's api is a ContentApiImpl, whose client and endpoints
        // build the purchase request.
        ContentApiImpl api = (ContentApiImpl) App.instance.appComponent.api;
        ApiRequest request = api.client.createRequest(api.endpoints.getApiCall("purchase"));
        request.addParam("sku", sku);
        // The billing client's receipt of the product is the product id it holds.
        request.addParam("receipt", sku);
        api.prepareRequest("purchase", request);
        // The result listener may run off the main thread; posting through this handler makes
        // recorded, and so setValue and the callback, run on the main thread.
        Handler main = new Handler(Looper.getMainLooper());
        new RequestConfigurer(App.instance.appComponent.adEventReporter, new ArrayList<>(), "purchase",
                (ResultListener<PurchaseResponse>) answer -> main.post(() -> recorded(answer, callback))).accept(request);
    }

    private void recorded(DataResult<PurchaseResponse> answer, Callback callback) {
        PurchaseResponse response = answer.data;
        // Set before any branch, so a failed request also empties result.
        result = Optional.ofNullable(response);
        if (response == null) {
            status.setValue(0);
            // No data: the failure's exception message is passed on and status becomes 0.
            callback.onError(answer.exception.getMessage());
            return;
        }
        // When the answer carries a user, the session takes it, whether or not the purchase
        // succeeded.
        User user = response.getUser().orElse(null);
        if (user != null) {
            SessionManager.setUser(user);
        }
        // status is set before the callback, so observers and the callback see the same outcome.
        status.setValue(response.isPurchaseSuccess() ? 1 : 0);
        if (response.isPurchaseSuccess()) {
            callback.onSuccess();
        } else {
            callback.onError(response.getMessage());
        }
    }
}
