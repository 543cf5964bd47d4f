/*
 * Keeps a connected flag that a broadcast receiver updates on each connectivity broadcast.
 */
package app.download.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.network.NetworkUtils;
import timber.log.Timber;

/**
 * Listens for connectivity changes and keeps whether the device is online.
 */
public class NetworkReceiver {
    /**
     * Shared by all instances; it matches only the connectivity-change action.
     */
    public static final IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

    public final Context context;
    /**
     * False until the first broadcast arrives.
     */
    public boolean connected;
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // The intent's contents are ignored, and the state is read fresh from NetworkUtils.
            connected = NetworkUtils.isNetworkConnected();
            Timber.d("connectivity changed, connected: %s", connected);
        }
    };

    public NetworkReceiver(Context context) {
        this.context = context;
    }
}
