package app.cues.poll;

import app.playback.ui.cues.ProductOfferingFragment;
import app.model.offer.OfferChoice;
import app.share.Links;

/**
 * True only when the choice's action equals the string form of the cancel URI. A null action gives
 * false.
 */
public final class CancelPredicate implements h.a.j0.n_2 {
    public static final CancelPredicate INSTANCE = new CancelPredicate();

    @Override // h.a.j0.n_2
    public final boolean a(Object o) {
        OfferChoice offerChoice = (OfferChoice) o;
        int init = ProductOfferingFragment.INIT;
        String action = offerChoice.getAction();
        return Links.buildUri("cancel").toString().equals(action);
    }
}
