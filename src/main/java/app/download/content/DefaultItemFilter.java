/*
 * Provides the content item that sends the device type with each request, through the nested Impl
 * class.
 */
package app.download.content;

import app.download.request.ApiRequest;
import app.startup.DeviceUtils;

/**
 * The content filter every request carries: the server picks the items for this kind of device.
 */
public final class DefaultItemFilter {
    private DefaultItemFilter() {
    }

    public static class Impl extends ContentItem {
        public Impl() {
            // "device_type" is both this item's only key and the name of the parameter it sets.
            super("device_type");
        }

        @Override
        public void applyTo(ApiRequest request) {
            // The value comes from DeviceUtils when applyTo runs, not when the item is made.
            request.addParam("device_type", DeviceUtils.getDeviceType());
        }
    }
}
