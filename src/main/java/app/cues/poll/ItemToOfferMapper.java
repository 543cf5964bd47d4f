/*
 * Casts its input to OfferItem and returns it unchanged; any other type throws ClassCastException.
 */
package app.cues.poll;

import app.model.offer.OfferItem;

import java.util.function.Function;

public final class ItemToOfferMapper implements Function {
    public static final ItemToOfferMapper INSTANCE = new ItemToOfferMapper();

    @Override // Function
    public final Object apply(Object o) {
        return (OfferItem) o;
    }
}
