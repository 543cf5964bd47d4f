/*
 * A process-wide singleton of flags and a countdown deadline that the player consults. isEnabled
 * depends on PlayerState holding a device configuration, and isLinearEnabled also needs the
 * configuration's linear service switched on. release clears active, and if a free-to-play window
 * is running it calls resetFreeToPlay, which clears that flag and the countdown, so no window is
 * marked active after a release. The countdown is kept as a nullable absolute deadline on the
 * elapsedRealtime clock, which keeps counting through sleep and is unaffected by changes to the
 * wall clock.
 */
package app.session;

import android.content.Context;
import android.os.SystemClock;

import com.prinorix.app.App;

import app.config.ConfigLoader;
import app.config.model.PageResult;
import app.config.model.ServiceConfig;
import app.model.ContentMetadata;
import app.model.offer.ProductOffer;
import timber.log.Timber;

/**
 * What the player may do now: linear channels (the "linear" service of the configuration, once
 * the server's device configuration has arrived), premium (a subscription among the products),
 * the free-to-play window of a linear video and the countdown of an interactive cue.
 */
public final class CapabilityChecker {
    public static final CapabilityChecker instance = new CapabilityChecker();

    /** Set while a video holds the checker; its playback being cancelled releases it. */
    public boolean active;
    /** Set while a free-to-play window runs. */
    public boolean freeToPlayActive;
    /** The offer a logged-in user went on to pay for. */
    public ProductOffer pendingOffer;

    /** When the running countdown ends (SystemClock.elapsedRealtime), or null. */
    private Long countdownEnd;

    private CapabilityChecker() {
    }

    /** Checking is on once the server's device configuration has arrived. */
    public boolean isEnabled() {
        // Calling PlayerState.setCurrent(null) turns checking off again.
        return PlayerState.getCurrent() != null;
    }

    /** Linear channels play as such only while checking is on and the "linear" service is enabled. */
    public boolean isLinearEnabled() {
        ServiceConfig linear = ConfigLoader.getServices().get("linear");
        // A configuration without a linear entry counts as disabled.
        return isEnabled() && linear != null && linear.isEnabled();
    }

    /** Premium is available when a product of the configured services is a subscription. */
    public boolean isAvailable() {
        return App.instance.appComponent.getProductStore().hasSubscription;
    }

    /** A live channel can't be switched while its free-to-play window runs. */
    public boolean isSwitchLocked() {
        return freeToPlayActive;
    }

    /** The content changes: the countdown of the old one ends. */
    public void onContentSwitch() {
        resetCountdown();
    }

    /** Milliseconds left of the running countdown (negative once over), or null when none runs. */
    public Long getTimeRemaining() {
        // Example: with the deadline at 10,000 and the clock at 12,500, this returns -2,500.
        return countdownEnd == null ? null : countdownEnd - SystemClock.elapsedRealtime();
    }

    /** A cue of the content can be answered while its countdown runs. */
    public boolean canInteract(ContentMetadata content) {
        // Only a running countdown matters here; any non-null content passes.
        return content != null && countdownEnd != null;
    }

    public void resetCountdown() {
        countdownEnd = null;
    }

    /** Ends the free-to-play window; the next linear video starts a new one. */
    public void resetFreeToPlay(Context context) {
        Timber.tag("Capability").d("free to play reset");
        freeToPlayActive = false;
        resetCountdown();
    }

    /** The video lets go of the checker. */
    public void release(Context context) {
        active = false;
        // resetFreeToPlay also clears the countdown, so it runs only when a window is open.
        if (freeToPlayActive) {
            resetFreeToPlay(context);
        }
    }

    /** The device configuration the server sent last: the highest video height and error reporting. */
    public static final class PlayerState {
        /**
         * Volatile, so a configuration set on one thread is seen by readers on other threads
         * without locking.
         */
        private static volatile PageResult current;

        private PlayerState() {
        }

        public static PageResult getCurrent() {
            return current;
        }

        public static void setCurrent(PageResult state) {
            current = state;
        }
    }
}
