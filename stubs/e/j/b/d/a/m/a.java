// Stand-in for Play services' advertising id client: answers with this device's advertising id.
package e.j.b.d.a.m;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public final class a {
    /** The device's advertising id; made on first use unless set. */
    public static String id;
    /** Whether the user limits ad tracking on the device. */
    public static boolean limitAdTracking;

    private a() {}

    /** Reads the advertising id info. */
    public static a_2 b(Context context) throws IOException, GooglePlayServicesNotAvailableException,
            GooglePlayServicesRepairableException {
        if (context == null) {
            throw new NullPointerException("Null context");
        }
        synchronized (a.class) {
            if (id == null) {
                id = UUID.randomUUID().toString();
            }
            Log.d("AdvertisingIdClient", "id " + id + ", limited " + limitAdTracking);
            return new a_2(id, limitAdTracking);
        }
    }

    /** The advertising id info: a = id, b = limit ad tracking. */
    public static final class a_2 {
        public final String a;
        public final boolean b;

        public a_2(String id, boolean limitAdTracking) {
            this.a = id;
            this.b = limitAdTracking;
        }
    }
}
