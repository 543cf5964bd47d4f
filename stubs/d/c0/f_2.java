// Stand-in for the device and storage holder: the storage root, the device id and the line's
// phone number (MDN).
package d.c0;

import java.util.UUID;

public final class f_2 {
    /** Absolute path of the storage root; set at start-up. */
    public static String a_4;
    /** This install's device id; made on first use unless set. */
    public static String deviceId;
    /** The line's phone number; this machine has none unless set. */
    public static String mdn;

    private f_2() {}

    /** The device id. */
    public static synchronized String h() {
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
        }
        return deviceId;
    }

    /** The phone number, or null. */
    public static String i() {
        return mdn;
    }
}
