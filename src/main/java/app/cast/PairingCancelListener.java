/*
 * Ends a pairing the user refused: the session drops the device and the fragment shows the
 * not-casting state directly.
 */
package app.cast;

import android.content.DialogInterface;

/**
 * A pairing dialog (the prompt on the TV, or the pairing code) cancelled: the pairing is given up
 * and the cast button shows no connection.
 */
public class PairingCancelListener implements DialogInterface.OnClickListener {
    public final CastFragment fragment;
    public final CastSessionManager sessionManager;

    public PairingCancelListener(CastFragment fragment, CastSessionManager sessionManager) {
        this.fragment = fragment;
        this.sessionManager = sessionManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancelPairing unhooks the device first, so no later callback from it can undo the state
        // set below.
        sessionManager.cancelPairing();
        fragment.updateCastState(false);
    }
}
