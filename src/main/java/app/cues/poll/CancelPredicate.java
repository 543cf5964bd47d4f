/*
 * Tests whether an OfferChoice's action equals the string form of Links.buildUri("cancel"); a null
 * action yields false, and any non-OfferChoice input throws ClassCastException.
 */
package app.cues.poll;

import app.model.offer.OfferChoice;
import app.share.Links;

import java.util.function.Predicate;

public final class CancelPredicate implements Predicate {
    public static final CancelPredicate INSTANCE = new CancelPredicate();

    @Override // Predicate
    public final boolean test(Object o) {
        OfferChoice offerChoice = (OfferChoice) o;
        String action = offerChoice.getAction();
        return Links.buildUri("cancel").toString().equals(action);
    }
}
