package app.billing;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Asks a store for the details and purchases of the skus.
 */
public abstract class PurchaseManager {

    /** Store details of the skus. */
    public final List<Object> skuDetails = new ArrayList<>();
    /** Skus bought. */
    public final List<String> purchases = new ArrayList<>();
    /** Skus asked about. */
    public final List<String> skus = new ArrayList<>();

    /** The store's client, when connected. */
    public abstract Optional<Object> getBillingClient();

    /** Asks the store again for the purchases of the skus. */
    public abstract void refreshPurchases();
}
