package app.billing;

import java.util.Optional;

/**
 * Purchases through the Play billing client. Without a connected client nothing is asked.
 */
public class PlayPurchaseManager extends PurchaseManager {

    /** The Play billing client, set when it connects. */
    public Object billingClient;

    @Override
    public Optional<Object> getBillingClient() {
        return Optional.ofNullable(billingClient);
    }

    @Override
    public void refreshPurchases() {
        o.a.a.d.a("refreshPurchases: %s", skus);
        purchases.clear();
    }
}
