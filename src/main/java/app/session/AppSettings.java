/*
 * A static holder for analytics calls tied to settings: Analytics.trackPage logs the device
 * configuration event with the page's height as a string parameter.
 */
package app.session;

import com.prinorix.app.App;
import com.tricoast.darkmatter.R;

import app.config.model.PageResult;

/**
 * The session's side of the settings: what is tracked of them.
 */
public final class AppSettings {

    private AppSettings() {
    }

    public static final class Analytics {

        private Analytics() {
        }

        /** Reports the device configuration the server sent, with the video height it allows. */
        public static void trackPage(PageResult page) {
            // App.instance and its component must be set up before this is called.
            App.instance.appComponent.getAnalyticsTracker()
                    .logEventWithParam(R.string.event_device_configuration, "height", String.valueOf(page.getHeight()));
        }
    }
}
