// Stand-in for the cast SDK's discovery listener.
package com.connectsdk.discovery;

import com.connectsdk.device.ConnectableDevice;

public interface DiscoveryManagerListener {
    /**
     * Only the added notice exists here. The SDK's listener also has updated, removed and
     * discovery-failed notices.
     */
    void onDeviceAdded(DiscoveryManager manager, ConnectableDevice device);
}
