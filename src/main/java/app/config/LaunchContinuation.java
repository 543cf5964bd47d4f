/*
 * Keeps a loader and a config response together so that the response reaches onConfigurationLoaded
 * later. It is handed on as a ConfigLoader.DoneCallback and delivers on each proceed call.
 */
package app.config;

import app.download.model.ConfigResponse;

/**
 * Holds a config response until proceed is called (the launch goes on).
 */
public final class LaunchContinuation
    implements ConfigLoader.DoneCallback
{

    /**
     * Both fields are final, so every proceed delivers the same pair.
     */
    public final ConfigLoader owner;
    public final ConfigResponse response;

    public LaunchContinuation(ConfigLoader configLoader, ConfigResponse configResponse)
    {
        owner = configLoader;
        response = configResponse;
    }

    /**
     * Delivery happens only on proceed, not at construction.
     */
    public final void proceed()
    {
        // Forwards the stored response to the loader's onConfigurationLoaded.
        owner.onConfigurationLoaded(response);
    }
}
