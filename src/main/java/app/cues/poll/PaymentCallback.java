/*
 * Handles the outcome of a purchase started from a timer cue. Both outcomes first hide the
 * fragment's progress indicator. On success, the pending offer is applied. On failure, the error
 * is logged and the user is sent to the payment profile page if logged in, or to login/register if
 * not.
 */
package app.cues.poll;

import app.billing.Purchases;
import app.share.Links;
import app.model.offer.ProductOffer;
import app.session.CapabilityChecker;
import app.session.SessionManager;

import timber.log.Timber;

public class PaymentCallback implements Purchases.Callback {
    public final TimerCueFragment fragment;
    public final ProductOffer pendingItem;

    public PaymentCallback(TimerCueFragment fragment, ProductOffer pendingItem) {
        this.fragment = fragment;
        this.pendingItem = pendingItem;
    }

    @Override
    public void onSuccess() {
        fragment.hideProgress();

        fragment.applyOffer(pendingItem);
    }

    @Override
    public void onError(String error) {
        fragment.hideProgress();

        ProductOffer currentItem = this.pendingItem;

        Timber.e("Error %s", error);
        if (SessionManager.isLoggedIn()) {
            // Keeps the failed offer on the shared CapabilityChecker before leaving for the
            // payment profile page.
            CapabilityChecker.instance.pendingOffer = currentItem;
            Links.openLink("payment_profile");
        } else {
            // Guests are tracked under upgrade before the login/register link opens.
            Links.track("upgrade");
            Links.openLink("loginregister");
        }
    }
}
