// Stand-in for the cast SDK's device connection listener.
package com.connectsdk.device;

public interface ConnectableDeviceListener {
    void onDeviceReady(ConnectableDevice device);

    void onDeviceDisconnected(ConnectableDevice device);
}
