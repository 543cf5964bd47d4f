/*
 * Holds a purchasable product's sku, product id and products string. ContentType maps the
 * cue_product type to this class.
 */
package app.model.offer;

import app.model.Content;

/**
 * A product the user can buy, as a service of the configuration or a product offering cue lists it.
 */
public class ProductOffer extends Content {
    private String sku;
    private String productId;
    private String products;

    public String getSku() {
        return sku;
    }

    public String getProductId() {
        return productId;
    }

    public String getProducts() {
        return products;
    }
}
