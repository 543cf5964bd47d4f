// Stand-in for the cast SDK's launch session: the media launched on a device.
package com.connectsdk.service.sessions;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.listeners.ResponseListener;

public class LaunchSession {
    public final ConnectableDevice device;
    public final String url;

    public LaunchSession(ConnectableDevice device, String url) {
        this.device = device;
        this.url = url;
    }

    /** Stops the media when it is still the device's current one. */
    public void close(ResponseListener<Object> listener) {
        device.close(this, listener);
    }
}
