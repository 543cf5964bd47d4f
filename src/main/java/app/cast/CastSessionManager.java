/*
 * Keeps the one picked ConnectableDevice and listens to it; the device's callbacks drive the rest.
 * connect switches devices, shows connecting and starts the connection. onDeviceReady turns
 * casting on in AppSettings and the cast manager and posts CastStateEvent(true). A disconnect or a
 * failure goes through end, which unhooks the device and turns casting off before the cast
 * listeners hear of it. Pairing requests become dialogs, answered through sendPairingKey or
 * cancelPairing.
 */
package app.cast;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.ConnectableDeviceListener;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;
import com.prinorix.app.App;

import app.events.CastStateEvent;
import app.main.settings.AppSettings;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;

/**
 * The session with the cast device the user picked: connects to it, passes on its pairing
 * requests, and tells the cast listeners how the connection goes. Once the device is ready the
 * radio goes to it (CastStateEvent true).
 */
public class CastSessionManager implements ConnectableDeviceListener {

    public interface CastListener {
        void showPairingCodeDialog();

        void showPairingTvDialog();

        void onConnectionEnded();

        void onConnectionFailed();

        void onRegisterSuccess();

        void showConnecting();
    }

    /**
     * Copy-on-write, so a listener can add or remove listeners during a callback without breaking
     * the loop.
     */
    public final List<CastListener> castListeners = new CopyOnWriteArrayList<>();
    /** The device picked, connecting or connected; null when there is none. */
    public ConnectableDevice device;

    /** True from the moment a device is picked until it is disconnected. */
    public boolean isCasting() {
        return device != null;
    }

    /**
     * Unlike isCasting, false while the picked device is still connecting or pairing.
     */
    public boolean isConnected() {
        return device != null && device.isConnected();
    }

    public void connect(ConnectableDevice picked) {
        // Picking the same device again does not disconnect it; a different one is asked to
        // disconnect, but stays hooked until its onDeviceDisconnected arrives.
        if (device != null && device != picked) {
            disconnect();
        }
        device = picked;
        // The listener is added before connect is called, so no early callback is missed.
        picked.addListener(this);
        for (CastListener listener : castListeners) {
            listener.showConnecting();
        }
        picked.connect();
    }

    public void disconnect() {
        if (device != null) {
            // Does not clear device; end does that once the device reports the disconnect.
            device.disconnect();
        }
    }

    public void sendPairingKey(String key) {
        if (device != null) {
            device.sendPairingKey(key);
        }
    }

    /** Gives up the pairing; the device is let go. */
    public void cancelPairing() {
        if (device != null) {
            device.cancelPairing();
            // The listener is removed first, so this device's later callbacks no longer reach this
            // object.
            device.removeListener(this);
            device = null;
        }
    }

    @Override
    public void onDeviceReady(ConnectableDevice ready) {
        Timber.i("cast device ready: %s", ready);
        // Casting is marked on before listeners and subscribers hear of it, so they read the new
        // state.
        AppSettings.state.castEnabled = true;
        App.instance.appComponent.castManager().onConnected(ready);
        for (CastListener listener : castListeners) {
            listener.onRegisterSuccess();
        }
        EventBus.getDefault().post(new CastStateEvent(true));
    }

    @Override
    public void onDeviceDisconnected(ConnectableDevice gone) {
        Timber.i("cast device disconnected: %s", gone);
        // end runs before the listeners are told, so isCasting already reads false for them.
        end(gone);
        for (CastListener listener : castListeners) {
            listener.onConnectionEnded();
        }
    }

    @Override
    public void onPairingRequired(ConnectableDevice asking, DeviceService.PairingType pairingType) {
        for (CastListener listener : castListeners) {
            // PIN_CODE asks for a code to type; every other pairing type gets the dialog for
            // pairing on the TV.
            if (pairingType == DeviceService.PairingType.PIN_CODE) {
                listener.showPairingCodeDialog();
            } else {
                listener.showPairingTvDialog();
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectableDevice failed, ServiceCommandError error) {
        Timber.e("cast connection failed: %s", error);
        end(failed);
        for (CastListener listener : castListeners) {
            listener.onConnectionFailed();
        }
    }

    private void end(ConnectableDevice ended) {
        // Example: after a switch from device A to B, A's late disconnect arrives with device ==
        // B, so B is kept and only A is unhooked.
        ended.removeListener(this);
        if (device == ended) {
            device = null;
        }
        AppSettings.state.castEnabled = false;
        App.instance.appComponent.castManager().onDisconnected();
    }
}
