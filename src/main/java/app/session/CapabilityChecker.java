package app.session;

import com.prinorix.app.App;

/**
 * What the app offers on this device.
 */
public final class CapabilityChecker {
    public static final CapabilityChecker instance = new CapabilityChecker();

    private CapabilityChecker() {
    }

    /** A premium upgrade can be bought here: the configuration names products. */
    public boolean isAvailable() {
        return !App.instance.appComponent.getProductStore().knownProducts.isEmpty();
    }

    public boolean isEnabled() {
        return isAvailable();
    }
}
