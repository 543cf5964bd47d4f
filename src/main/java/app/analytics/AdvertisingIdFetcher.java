package app.analytics;

import android.text.TextUtils;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/** Runnable that attempts to retrieve the Advertising Id from Google Play Services */
public final class AdvertisingIdFetcher implements Runnable {
    public final AdvertisingIdProvider holder;

    public AdvertisingIdFetcher(AdvertisingIdProvider holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            e.j.b.d.a.m.a.a_2 info = e.j.b.d.a.m.a.b(holder.context);

            // When info.b is true, info.a is not used and a constant id is stored instead.
            if (!Boolean.valueOf(info.b)) {
                String idfa = info.a;

                // An empty id leaves the stored value unchanged.
                if (!TextUtils.isEmpty(idfa)) {
                    Object[] args = new Object[] { idfa };
                    o.a.a.d.a("Extracted idfa: %s", args);
                    holder.idfa.set(idfa);
                }
            } else {
                Object[] args = new Object[0];
                o.a.a.d.j("User prohibits to tracking ads on device", args);
                holder.idfa.set("00000000-0000-0000-0000-000000000000");
            }
        } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException |
                 IOException | SecurityException err) {
            // Play services, IO and security failures are only logged, and the stored id stays as
            // it was.
            o.a.a.d.k(err);
        }
    }
}
