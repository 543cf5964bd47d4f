package app.ui.row;

import android.content.DialogInterface;

import com.prinorix.app.App;

import app.analytics.AnalyticsTracker;
import app.share.Links;

/**
 * Any button logs the dialog title resource as the event value, then opens the "loginregister"
 * link.
 */
public final class LoginDialogClickListener implements DialogInterface.OnClickListener {
    public final BaseRowFragment payload;
    public final int arg;
    public LoginDialogClickListener(BaseRowFragment payload, int arg) {
        this.payload = payload;
        this.arg = arg;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int requestCode = this.arg;
        ((AnalyticsTracker) App.instance.appComponent.getAnalyticsTracker()).logEventWithParam(requestCode, "Alert", "Login/Register");
        Links.openLink("loginregister");
    }
}
