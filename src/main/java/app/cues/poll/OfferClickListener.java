/*
 * Handles a tap on one offer choice. After animating the view and logging an analytics event, it
 * shows the choice's item when that item is a cue product. Otherwise it acts on the choice's
 * action: cancel closes the fragment, loginregister saves the current content for return then
 * opens the link, and any other non-null action closes and opens that link. A choice with no
 * action falls back to opening its item as content.
 */
package app.cues.poll;

import android.view.View;

import com.prinorix.app.App;
import com.tricoast.darkmatter.R;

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

public final class OfferClickListener implements View.OnClickListener {
    public final ProductOfferingFragment fragment;
    public final OfferChoice choice;

    public OfferClickListener(ProductOfferingFragment fragment, OfferChoice choice) {
        this.fragment = fragment;
        this.choice = choice;
    }

    @Override
    public final void onClick(View view) {
        boolean productShown;
        Objects.requireNonNull(fragment);
        AdDialogs.animateClick(view);
        App.instance.appComponent.getAnalyticsTracker().logEvent(R.string.event_product_offering_option_selected);
        Optional item = choice.getItem();
        ContentType cueProduct = ContentType.CUE_PRODUCT;
        // The item is kept only when ContentType.CUE_PRODUCT matches it, then cast to
        // ProductOffer; a product takes precedence over any action.
        ProductOffer productOffer = (ProductOffer) item.filter((Predicate<Content>) candidate -> cueProduct.matches(candidate)).map(OfferMapper.INSTANCE).orElse(null);
        boolean handled = false;
        if (productOffer != null) {
            fragment.showProduct(productOffer);
            productShown = true;
        } else {
            productShown = false;
        }
        if (!productShown) {
            String action = choice.getAction();
            if (Links.buildUri("cancel").toString().equals(action)) {
                fragment.close();
                handled = true;
            } else {
                // Saves the current content before closing, so the login or register flow has
                // something to return to; with no current content the link still opens.
                if (Links.buildUri("loginregister").toString().equals(action)) {
                    Object current = fragment.getCurrentContent().orElse(null);
                    if (current != null) {
                        Links.setReturnContent((Content) current);
                    }
                    fragment.close();
                    Links.openLink(choice.getAction());
                    handled = true;
                } else if (choice.getAction() != null) {
                    fragment.close();
                    Links.openLink(choice.getAction());
                    handled = true;
                }
            }
            // Without an action, fall back to opening the choice's linked item
            if (!handled) {
                Object a3 = choice.getItem().orElse(null);
                if (a3 != null) {
                    Content content = (Content) a3;
                    // The item opens only when ContentGate.intercept returns false for it.
                    if (!ContentGate.intercept(fragment.getContext(), content)) {
                        Links.openContent(content);
                    }
                }
            }
        }
    }
}
