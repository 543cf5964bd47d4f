// Stand-in for the cast SDK's device picker: a list of the devices found; each item is the
// ConnectableDevice.
package com.connectsdk.device;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;

public class DevicePickerListView extends ListView implements DiscoveryManagerListener {
    private final ArrayAdapter<ConnectableDevice> adapter;

    public DevicePickerListView(Context context) {
        super(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        setAdapter(adapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DiscoveryManager manager = DiscoveryManager.getInstance();
        manager.addListener(this);
        for (ConnectableDevice device : manager.getAllDevices()) {
            onDeviceAdded(manager, device);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        DiscoveryManager.getInstance().removeListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * Devices are only ever added to this list. The SDK's picker also updates and removes entries
     * as devices change or are lost.
     */
    @Override
    public void onDeviceAdded(DiscoveryManager manager, ConnectableDevice device) {
        if (adapter.getPosition(device) < 0) {
            adapter.add(device);
        }
    }
}
