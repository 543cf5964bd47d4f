/*
 * The single shared holder of the current launch request, with no synchronisation. get and set
 * only swap the reference, and null means no request is waiting.
 */
package app.playback.manager;

import app.playback.config.model.LaunchRequest;

/**
 * Keeps the launch request of the link the app was opened with until a screen takes it.
 */
public final class LaunchManager {
    public static final LaunchManager INSTANCE = new LaunchManager();

    private LaunchRequest launchRequest;

    private LaunchManager() {
    }

    public LaunchRequest getLaunchRequest() {
        return launchRequest;
    }

    public void setLaunchRequest(LaunchRequest launchRequest) {
        this.launchRequest = launchRequest;
    }
}
