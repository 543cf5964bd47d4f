/*
 * Consumer that gathers each offer's sku into a PlayPurchaseManager's skus list.
 */
package app.billing;

import app.model.offer.ProductOffer;

import java.util.function.Consumer;

/**
 * Adds the sku of each product to the purchase manager's skus, once each.
 */
public final class SkuCollector implements Consumer<ProductOffer> {
    public final PlayPurchaseManager manager;

    public SkuCollector(PlayPurchaseManager manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(ProductOffer offer) {
        String sku = offer.getSku();
        // Null skus are skipped and contains keeps duplicates out at a linear scan per offer: two
        // offers with sku "x" add it once.
        if (sku != null && !manager.skus.contains(sku)) {
            manager.skus.add(sku);
        }
    }
}
