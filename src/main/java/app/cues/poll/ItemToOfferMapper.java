package app.cues.poll;

import app.playback.ui.cues.ProductOfferingFragment;
import app.model.Content;
import app.model.offer.OfferItem;

import java.util.function.Function;

/**
 * Casts each Content to OfferItem. Any other type throws ClassCastException.
 */
public final class ItemToOfferMapper implements Function {
    public static final ItemToOfferMapper INSTANCE = new ItemToOfferMapper();

    @Override // Function
    public final Object apply(Object o) {
        Content content2 = (Content) o;
        int init = ProductOfferingFragment.INIT;
        return (OfferItem) content2;
    }
}
