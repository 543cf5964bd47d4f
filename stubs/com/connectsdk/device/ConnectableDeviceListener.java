// Stand-in for the cast SDK's device connection listener.
package com.connectsdk.device;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;

/**
 * Has no onCapabilityUpdated notice, unlike the SDK's listener.
 */
public interface ConnectableDeviceListener {
    void onDeviceReady(ConnectableDevice device);

    void onDeviceDisconnected(ConnectableDevice device);

    void onPairingRequired(ConnectableDevice device, DeviceService.PairingType pairingType);

    void onConnectionFailed(ConnectableDevice device, ServiceCommandError error);
}
