/*
 * Dialog click handler that logs the login alert with its title id to analytics, then opens the
 * login-register link.
 */
package app.ui.row;

import android.content.DialogInterface;

import com.prinorix.app.App;

import app.share.Links;

public final class LoginDialogClickListener implements DialogInterface.OnClickListener {
    public final BaseRowFragment fragment;
    public final int title;
    public LoginDialogClickListener(BaseRowFragment fragment, int title) {
        this.fragment = fragment;
        this.title = title;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Runs for any dialog button given this listener.
        App.instance.appComponent.getAnalyticsTracker().logEventWithParam(title, "Alert", "Login/Register");
        Links.openLink("loginregister");
    }
}
