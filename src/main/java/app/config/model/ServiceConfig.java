/*
 * Holds one service's switches and the offers that unlock it. Both booleans read as false when the
 * configuration leaves them out, so a service is off unless "enabled" is set. getProducts turns a
 * missing list into an empty one.
 */
package app.config.model;

import app.model.offer.ProductOffer;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * One service of the configuration ("radio", "video", ...): whether it is on and the products
 * that unlock it.
 */
public class ServiceConfig implements Serializable {

    private boolean enabled;
    private boolean subscription;
    private List<ProductOffer> products;

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSubscription() {
        return subscription;
    }

    /** Never null. */
    public List<ProductOffer> getProducts() {
        return products == null ? Collections.emptyList() : products;
    }
}
