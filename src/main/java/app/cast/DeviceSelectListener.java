/*
 * Connects the session to the device tapped in the picker's list, then closes the picker dialog.
 */
package app.cast;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.connectsdk.device.ConnectableDevice;

/**
 * A device picked in the picker: the picker closes and the session connects to the device.
 */
public class DeviceSelectListener implements AdapterView.OnItemClickListener {
    public final CastSessionManager sessionManager;
    public final Dialog dialog;

    public DeviceSelectListener(CastSessionManager sessionManager, Dialog dialog) {
        this.sessionManager = sessionManager;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items must be ConnectableDevice objects or this cast throws; connect
        // records the device as picked at once, before it is connected, which is what isCasting
        // reads.
        ConnectableDevice device = (ConnectableDevice) parent.getItemAtPosition(position);
        // The device is kept before the picker closes, so its dismiss listener sees a pick.
        sessionManager.connect(device);
        dialog.dismiss();
    }
}
