package app.billing;

/**
 * Purchases through the Play billing client. Without a connected client nothing is asked.
 */
public class PlayPurchaseManager extends PurchaseManager {

    /** The Play billing client, set when it connects. */
    public Object billingClient;

    @Override
    public h.a.t<Object> getBillingClient() {
        return h.a.t.g(billingClient);
    }

    @Override
    public void refreshPurchases() {
        o.a.a.d.a("refreshPurchases: %s", skus);
        purchases.clear();
    }
}
