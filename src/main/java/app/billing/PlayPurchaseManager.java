/*
 * Play-backed PurchaseManager whose client stays empty until billingClient is assigned.
 */
package app.billing;

import java.util.Optional;
import timber.log.Timber;

/**
 * Purchases through the Play billing client. Without a connected client nothing is asked.
 */
public class PlayPurchaseManager extends PurchaseManager {

    /** The Play billing client, set when it connects. */
    public Object billingClient;

    @Override
    public Optional<Object> getBillingClient() {
        // Optional.empty while billingClient is null.
        return Optional.ofNullable(billingClient);
    }

    @Override
    public void refreshPurchases() {
        // Logs the skus asked about and empties purchases, so nothing counts as bought afterwards.
        Timber.d("refreshPurchases: %s", skus);
        purchases.clear();
    }
}
