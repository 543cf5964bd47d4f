package app.network;

import android.content.Context;
import android.net.ConnectivityManager;

import com.prinorix.app.App;

import app.download.NetworkClient;

import java.util.concurrent.ExecutorService;

/** Provides utility methods for checking network connections */
public final class NetworkUtils {
    public static ExecutorService executor;
    public static volatile NetworkClient instance;

    /**
     * Delivers a response status to its callback once, then clears both.
     */
    public static class CallbackDispatcher implements Runnable {
        public ResponseCallback callback;
        public int status = -1;

        public CallbackDispatcher(ResponseCallback callback, int status) {
            this.callback = callback;
            this.status = status;
        }

        @Override
        public void run() {
            // Fields are cleared after dispatch, so a second run finds no callback and does
            // nothing.
            if (callback != null) {
                // Status 200 and status 0 both count as success; any other status calls fail.
                switch (status) {
                    case 200:
                        callback.done(null);
                        break;
                    case 0:
                        callback.done(null);
                        break;
                    default:
                        callback.fail(null);
                }
                callback = null;
                status = -1;
            }
        }
    }

    /**
     * <p>Checks whether the active network is connected or connecting</p>
     *
     * @return <code>true</code> if the active network is connected or connecting,
     * <code>false</code> otherwise
     */
    public static boolean isNetworkConnected() {
        // Stays false without a connectivity service or without an active network.
        boolean result = false;
        ConnectivityManager conn = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conn != null && conn.getActiveNetworkInfo() != null) {
            // A RuntimeException from the network info is treated as not connected.
            try {
                result = conn.getActiveNetworkInfo().isConnectedOrConnecting();
            } catch (RuntimeException ex) {
                result = false;
            }
        }

        return result;
    }

}
