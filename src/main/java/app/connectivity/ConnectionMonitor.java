/*
 * Holds the context that connectivity checks read for the ad event reporter.
 */
package app.connectivity;

import android.content.Context;

/**
 * Tells the ad event reporter whether the device is online.
 */
public class ConnectionMonitor {
    public final Context context;

    public ConnectionMonitor(Context context) {
        this.context = context;
    }
}
