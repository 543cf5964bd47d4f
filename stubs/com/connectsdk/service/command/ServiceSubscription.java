// Stand-in for the cast SDK's subscription to a device's notices.
package com.connectsdk.service.command;

public interface ServiceSubscription<T> {
    /**
     * Only removeListener exists here. The SDK's subscription also has unsubscribe, addListener
     * and getListeners.
     */
    void removeListener(T listener);
}
