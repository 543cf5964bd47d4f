/*
 * Hands the text of the pairing-code field to the session when the dialog's button is pressed.
 */
package app.cast;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Sends the pairing code typed in to the device.
 */
public class PairingCodeListener implements DialogInterface.OnClickListener {
    public final EditText input;
    public final CastSessionManager sessionManager;

    public PairingCodeListener(EditText input, CastSessionManager sessionManager) {
        this.input = input;
        this.sessionManager = sessionManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Whitespace around the typed code is trimmed; with no device picked, sendPairingKey does
        // nothing.
        sessionManager.sendPairingKey(input.getText().toString().trim());
    }
}
