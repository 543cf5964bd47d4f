/*
 * Answers the stop-casting confirmation by asking the app's CastSessionManager to disconnect; the
 * UI changes only when the device reports it through onDeviceDisconnected.
 */
package app.cast;

import android.content.DialogInterface;

import com.prinorix.app.App;

/**
 * "Stop casting?" answered yes: the cast device is disconnected, which the fragment then shows.
 */
public class ConfirmStopListener implements DialogInterface.OnClickListener {
    public final CastFragment fragment;

    public ConfirmStopListener(CastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        App.instance.appComponent.getCastSessionManager().disconnect();
    }
}
