/*
 * Tracks cast devices through the discovery library's DiscoveryManager, and keeps the device that
 * is currently connected. start registers this object and begins discovery, and each added device
 * tells every CastListener that casting is available. onConnected and onDisconnected, called from
 * outside, keep device and connected in step, and sendMessage uses them to reach the receiver.
 */
package app.main.cast;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import timber.log.Timber;

/**
 * Whether casting can be offered (a cast device was found on the network), and the message
 * channel to the receiver on the connected device.
 */
public class CastManager implements DiscoveryManagerListener {

    public interface CastListener {
        void onCastAvailable();

        void onCastUnavailable();

        void onCastDisabled();
    }

    /**
     * Copy-on-write, so listeners can be added or removed while a notification loop runs.
     */
    public final List<CastListener> listeners = new CopyOnWriteArrayList<>();
    /** True while a cast device is connected. */
    public boolean connected;
    public ConnectableDevice device;

    /** Looks for cast devices; the listeners are told when one is found. */
    public void start() {
        try {
            DiscoveryManager.getInstance().addListener(this);
            DiscoveryManager.getInstance().start();
        } catch (Error e) {
            Timber.e("cast discovery unavailable: %s", e);
        }
    }

    public boolean isCastAvailable() {
        try {
            return !DiscoveryManager.getInstance().getAllDevices().isEmpty();
        } catch (Error e) {
            // An Error from the library counts as no devices.
            return false;
        }
    }

    @Override
    public void onDeviceAdded(DiscoveryManager manager, ConnectableDevice found) {
        // Called once per added device, so two devices give each listener two calls.
        for (CastListener listener : listeners) {
            listener.onCastAvailable();
        }
    }

    public void onConnected(ConnectableDevice connectedDevice) {
        device = connectedDevice;
        connected = true;
    }

    public void onDisconnected() {
        device = null;
        connected = false;
    }

    /** Sends a message (such as state://close) to the receiver on the connected device. */
    public void sendMessage(String message) {
        // Messages sent while disconnected are dropped.
        if (connected && device != null) {
            device.sendMessage(message, null);
        }
    }
}
