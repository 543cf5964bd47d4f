package app.cues.poll;

import android.view.View;

import com.prinorix.app.App;
import com.tricoast.darkmatter.R;

import app.analytics.FlurryTracker;
import app.config.access.ContentGate;
import app.config.model.AdDialogs;
import app.model.Content;
import app.model.ContentType;
import app.model.offer.OfferChoice;
import app.model.offer.ProductOffer;
import app.playback.ui.cues.ProductOfferingFragment;
import app.share.Links;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;

/**
 * Click order: a cue product offer wins, then cancel, then loginregister, then any other action.
 * With none of these, the linked item is opened.
 */
public final class OfferClickListener implements View.OnClickListener {
    public final ProductOfferingFragment fragment;
    public final OfferChoice choice;

    public OfferClickListener(ProductOfferingFragment pollFragment, OfferChoice offerChoice) {
        this.fragment = pollFragment;
        this.choice = offerChoice;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean z;
        ProductOfferingFragment pollFragment = this.fragment;
        OfferChoice offerChoice = this.choice;
        Objects.requireNonNull(pollFragment);
        AdDialogs.animateClick(view);
        ((FlurryTracker) App.instance.appComponent.getAnalyticsTracker()).logEvent(R.string.event_product_offering_option_selected);
        Optional item = offerChoice.getItem();
        ContentType cueProduct = ContentType.CUE_PRODUCT;
        ProductOffer productOffer = (ProductOffer) item.filter((Predicate<Content>) candidate -> cueProduct.matches(candidate)).map(OfferMapper.INSTANCE).orElse(null);
        boolean handled = false;
        if (productOffer != null) {
            pollFragment.showProduct(productOffer);
            z = true;
        } else {
            z = false;
        }
        if (!z) {
            String a = offerChoice.getAction();
            if (Links.buildUri("cancel").toString().equals(a)) {
                pollFragment.close();
                handled = true;
            } else {
                String action = offerChoice.getAction();
                if (Links.buildUri("loginregister").toString().equals(action)) {
                    // The current content is stored as the return target before closing, so it can
                    // be reopened after login.
                    Object current = pollFragment.getCurrentContent().orElse(null);
                    if (current != null) {
                        Links.setReturnContent((Content) current);
                    }
                    pollFragment.close();
                    Links.openLink(offerChoice.getAction());
                    handled = true;
                } else if (offerChoice.getAction() != null) {
                    pollFragment.close();
                    Links.openLink(offerChoice.getAction());
                    handled = true;
                }
            }
            // Without an action, fall back to opening the choice's linked item
            if (!handled) {
                Object a3 = offerChoice.getItem().orElse(null);
                if (a3 != null) {
                    Content content = (Content) a3;
                    // The item is opened only when ContentGate.intercept returns false.
                    if (!ContentGate.intercept(pollFragment.getContext(), content)) {
                        Links.openContent(content);
                    }
                }
            }
        }
    }
}
