// Stand-in for Play services' advertising id client: answers with this device's advertising id.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public final class AdvertisingIdClient {
    /** The device's advertising id; made on first use unless set. */
    public static String id;
    /** Whether the user limits ad tracking on the device. */
    public static boolean limitAdTracking;

    private AdvertisingIdClient() {}

    /** Reads the advertising id info. */
    public static Info getAdvertisingIdInfo(Context context) throws IOException, GooglePlayServicesNotAvailableException,
            GooglePlayServicesRepairableException {
        if (context == null) {
            throw new NullPointerException("Null context");
        }
        // No main-thread check here, unlike Play services, which throws IllegalStateException on
        // the main thread.
        synchronized (AdvertisingIdClient.class) {
            if (id == null) {
                // A random id kept in the static field, not one read from Play services.
                id = UUID.randomUUID().toString();
            }
            Log.d("AdvertisingIdClient", "id " + id + ", limited " + limitAdTracking);
            return new Info(id, limitAdTracking);
        }
    }

    /** The advertising id info. */
    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() { return id; }

        public boolean isLimitAdTrackingEnabled() { return limitAdTracking; }
    }
}
