// Stand-in for the cast SDK's device discovery: finds the one device on this machine (loopback).
package com.connectsdk.discovery;

import android.content.Context;
import android.util.Log;

import com.connectsdk.core.Util;
import com.connectsdk.device.ConnectableDevice;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DiscoveryManager {
    public enum PairingLevel { OFF, ON }

    private static DiscoveryManager instance;

    public final Context context;
    public PairingLevel pairingLevel = PairingLevel.OFF;
    public boolean started;
    /** Devices found, by IP address. */
    public final Map<String, ConnectableDevice> devices = new ConcurrentHashMap<>();
    public final List<DiscoveryManagerListener> listeners = new CopyOnWriteArrayList<>();

    DiscoveryManager(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DiscoveryManager(context.getApplicationContext());
        }
    }

    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) {
            throw new Error("Call DiscoveryManager.init(Context) first");
        }
        return instance;
    }

    public void setPairingLevel(PairingLevel level) {
        pairingLevel = level;
    }

    public void addListener(DiscoveryManagerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DiscoveryManagerListener listener) {
        listeners.remove(listener);
    }

    /** The devices found so far. */
    public List<ConnectableDevice> getAllDevices() {
        return new ArrayList<>(devices.values());
    }

    /** Looks for devices: the one on this machine is found; the listeners are told of it. */
    public void start() {
        started = true;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        String address = loopback.getHostAddress();
        if (devices.containsKey(address)) {
            return;
        }
        final ConnectableDevice device = new ConnectableDevice(address, loopback.getHostName());
        devices.put(address, device);
        Log.i("DiscoveryManager", "Found " + device + " at " + address);
        Util.runOnUI(new Runnable() {
            @Override
            public void run() {
                for (DiscoveryManagerListener listener : listeners) {
                    listener.onDeviceAdded(DiscoveryManager.this, device);
                }
            }
        });
    }

    public void stop() {
        // This only clears the flag. Found devices stay in devices, and no listener is told. The
        // SDK's stop halts each of its discovery providers.
        started = false;
    }
}
