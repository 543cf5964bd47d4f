/*
 * Dialog button listener that, when built with a nonzero code, logs an "Alert"/"Cancel" analytics
 * event under that code and then cancels the dialog.
 */
package app.ui;

import android.content.DialogInterface;

import com.prinorix.app.App;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final int code;

    public CancelClickListener(int code) {
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (code != 0) {
            App.instance.appComponent.getAnalyticsTracker().logEventWithParam(code, "Alert", "Cancel");
        }
        dialog.cancel();
    }
}
