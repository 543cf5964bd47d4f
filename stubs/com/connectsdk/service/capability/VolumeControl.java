// Stand-in for the cast SDK's volume control.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

public interface VolumeControl {
    /** Sets the volume, 0 to 1. */
    void setVolume(float volume, ResponseListener<Object> listener);
}
