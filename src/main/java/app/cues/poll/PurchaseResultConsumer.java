/*
 * Observes the purchase result code for a ProductOfferingFragment: 1 means success, 0 failure, and
 * null or any other value is ignored.
 */
package app.cues.poll;

import android.text.TextUtils;

import com.prinorix.app.App;

import androidx.lifecycle.Observer;

import app.config.model.AdDialogs;
import app.playback.ui.cues.ProductOfferingFragment;
import app.purchase.PurchaseSuccessKey;

import java.util.Objects;
import java.util.Optional;

import timber.log.Timber;

public final class PurchaseResultConsumer implements Observer {
    public final ProductOfferingFragment fragment;

    public PurchaseResultConsumer(ProductOfferingFragment pollFragment) {
        this.fragment = pollFragment;
    }

    @Override
    public final void onChanged(Object value) {
        ProductOfferingFragment pollFragment = this.fragment;
        Integer num = (Integer) value;
        Objects.requireNonNull(pollFragment);
        if (num != null) {
            int intValue = num;
            if (intValue != 0) {
                // On success the progress indicator is hidden first; the success payload is passed
                // to PurchaseSuccessHandler only when the stored purchase result yields one.
                if (intValue == 1) {
                    Timber.d("Purchase Success");
                    pollFragment.hideProgress();
                    Optional success = App.instance.appComponent.purchases().result.map(PurchaseSuccessKey.KEY);
                    PurchaseSuccessHandler purchaseSuccessHandler = new PurchaseSuccessHandler(pollFragment);
                    Object payload = success.orElse(null);
                    if (payload != null) {
                        purchaseSuccessHandler.accept(payload);
                    }
                }
            } else {
                // A missing error message becomes an empty string, which is still logged but shows
                // no dialog; progress is hidden in either case.
                Object error = App.instance.appComponent.purchases().result.map(PurchaseErrorMapper.INSTANCE).orElse(null);
                String message = (String) (error == null ? "" : error);
                Timber.w("Purchase Failed: %s ", message);
                if (!TextUtils.isEmpty(message)) {
                    AdDialogs.showMessage(pollFragment.getActivity(), message);
                }
                pollFragment.hideProgress();
            }
        }
    }
}
