/*
 * Shows a toast naming the SKU of a purchase, using the offering fragment's context and string
 * resources.
 */
package app.cues.poll;

import com.tricoast.darkmatter.R;

import app.config.model.AdDialogs;
import app.download.model.PurchaseResponse;
import app.playback.ui.cues.ProductOfferingFragment;

import java.util.function.Consumer;

/**
 * Tells the user which product the server recorded as bought.
 */
public final class PurchaseSuccessHandler implements Consumer<Object> {
    public final ProductOfferingFragment fragment;

    public PurchaseSuccessHandler(ProductOfferingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object purchase) {
        // The value must be a PurchaseResponse.Purchase, or the cast throws.
        String sku = ((PurchaseResponse.Purchase) purchase).getSku();
        // A fragment with no context gets no toast, because both the toast and getString need that
        // context.
        if (fragment.getContext() != null) {
            AdDialogs.showToast(fragment.getContext(), fragment.getString(R.string.offer_purchased, sku));
        }
    }
}
