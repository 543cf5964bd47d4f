package app.analytics;

import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import timber.log.Timber;

/** Runnable that attempts to retrieve the Advertising Id from Google Play Services */
public final class AdvertisingIdFetcher implements Runnable {
    public final AdvertisingIdProvider holder;

    public AdvertisingIdFetcher(AdvertisingIdProvider holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(holder.context);

            // When ad tracking is limited, the id is not used and a constant id is stored instead.
            if (!info.isLimitAdTrackingEnabled()) {
                String idfa = info.getId();

                // An empty id leaves the stored value unchanged.
                if (!TextUtils.isEmpty(idfa)) {
                    Timber.d("Extracted idfa: %s", idfa);
                    holder.idfa.set(idfa);
                }
            } else {
                Timber.w("User prohibits to tracking ads on device");
                holder.idfa.set("00000000-0000-0000-0000-000000000000");
            }
        } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException |
                 IOException | SecurityException err) {
            // Play services, IO and security failures are only logged, and the stored id stays as
            // it was.
            Timber.w(err);
        }
    }
}
