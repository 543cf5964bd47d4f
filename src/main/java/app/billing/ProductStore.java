/*
 * Plain state holder for billing: lists of known and owned products, store details and pending
 * purchases, plus the PurchaseManager to ask. The lists are public and mutable and are filled from
 * outside; productStream hands out a snapshot of the known products.
 */
package app.billing;

import app.model.offer.ProductOffer;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import timber.log.Timber;

/**
 * The products the configuration offers and what the user owns of them.
 */
public class ProductStore {

    /** The products of the configured services. */
    public final List<ProductOffer> knownProducts = new ArrayList<>();
    /** Skus the user owns. */
    public final List<String> ownedProducts = new ArrayList<>();
    /** Store details of the known products. */
    public final List<Object> productDetails = new ArrayList<>();
    /** Purchases started and not yet confirmed. */
    public final List<Object> pendingPurchases = new ArrayList<>();
    /** Whether a known product is a subscription. */
    public boolean hasSubscription;

    /**
     * Replaceable; a new store asks Play until another manager is assigned.
     */
    public PurchaseManager purchaseManager = new PlayPurchaseManager();

    /** The known products. */
    public Stream<ProductOffer> productStream() {
        // Streams a copy, so adding to knownProducts while the stream is consumed does not disturb
        // it.
        return new ArrayList<>(knownProducts).stream();
    }

    /** Tells the listeners that the products changed. */
    public void notifyChanged() {
        Timber.d("products changed: %s known, subscription %s", knownProducts.size(), hasSubscription);
    }
}
