/*
 * Watches the device picker close and tells the cast listeners the attempt ended when no device
 * was picked.
 */
package app.cast;

import android.content.DialogInterface;

/**
 * The picker closed without a device picked: the cast listeners are told the connection attempt
 * ended, so the cast button stops showing it.
 */
public class PickerDismissListener implements DialogInterface.OnDismissListener {
    public final CastSessionManager sessionManager;

    public PickerDismissListener(CastSessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A pick calls connect before dismiss, so isCasting is true then and this stays quiet;
        // Back or a tap outside leaves it false.
        if (!sessionManager.isCasting()) {
            for (CastSessionManager.CastListener listener : sessionManager.castListeners) {
                listener.onConnectionEnded();
            }
        }
    }
}
