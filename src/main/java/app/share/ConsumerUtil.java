/*
 * Logs the handled share link and records share points through the analytics tracker, using
 * Links.context(), which is the resumed activity or the app.
 */
package app.share;

import com.prinorix.app.App;

import app.config.ConfigLoader;
import timber.log.Timber;

/**
 * What follows a share that went out.
 */
public final class ConsumerUtil {

    private ConsumerUtil() {
    }

    /** The share link was sent: the user earns the points of a share. */
    public static void onUriHandled(Object uri) {
        Timber.d("shared %s", uri);
        App.instance.appComponent.getAnalyticsTracker().recordPoints(Links.context(), ConfigLoader.ActionType.SHARE);
    }
}
