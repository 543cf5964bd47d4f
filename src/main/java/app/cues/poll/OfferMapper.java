/*
 * Casts its input to ProductOffer and returns it unchanged; any other type throws
 * ClassCastException.
 */
package app.cues.poll;

import app.model.offer.ProductOffer;

import java.util.function.Function;

public final class OfferMapper implements Function {
    public static final OfferMapper INSTANCE = new OfferMapper();

    @Override // Function
    public final Object apply(Object o) {
        return (ProductOffer) o;
    }
}
