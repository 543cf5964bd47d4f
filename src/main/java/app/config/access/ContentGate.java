/*
 * A static check that callers run before they open content. A true result means the caller must
 * not open it, because a toast has been shown instead.
 */
package app.config.access;

import android.content.Context;

import com.tricoast.darkmatter.R;

import app.config.model.AdDialogs;
import app.model.Content;
import app.session.SessionManager;

/**
 * Stops locked content from opening for a user who is not signed in, and tells them so.
 */
public final class ContentGate {

    /**
     * No instances are made; the class is for static use only.
     */
    private ContentGate() {
    }

    /** True when the content was stopped. */
    public static boolean intercept(Context context, Content content) {
        if (content.isLocked() && !SessionManager.isLoggedIn()) {
            AdDialogs.showToast(context, R.string.offer_locked);
            return true;
        }
        return false;
    }
}
