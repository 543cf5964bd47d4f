package app.session;

import android.content.Context;

import app.model.ContentMetadata;

/**
 * What the device and the user's plan allow: linear channels, switching them, free-to-play time.
 * (Scaffold for the cfg helper's class: only what the player's files need to compile.)
 */
public final class CapabilityChecker {
    public static final CapabilityChecker instance = new CapabilityChecker();

    public boolean enabled;
    public boolean active;
    public boolean available = true;
    public boolean linearEnabled;
    public boolean switchLocked;
    public boolean freeToPlayActive;
    public Long timeRemaining;
    public Object pendingOffer;

    private CapabilityChecker() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isLinearEnabled() {
        return linearEnabled;
    }

    public boolean isSwitchLocked() {
        return switchLocked;
    }

    public void onContentSwitch() {
    }

    public void release(Context context) {
        active = false;
    }

    public void resetFreeToPlay(Context context) {
        freeToPlayActive = false;
    }

    public Long getTimeRemaining() {
        return timeRemaining;
    }

    public boolean canInteract(ContentMetadata video) {
        return true;
    }

    public void resetCountdown() {
    }
}
