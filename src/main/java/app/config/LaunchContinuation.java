package app.config;

import app.download.model.ConfigResponse;

/**
 * Holds a config response until proceed is called (the launch goes on).
 */
public final class LaunchContinuation
    implements ConfigLoader.DoneCallback
{

    public final ConfigLoader pipeline;
    public final ConfigResponse callback;

    public LaunchContinuation(ConfigLoader configLoader, ConfigResponse configResponse)
    {
        pipeline = configLoader;
        callback = configResponse;
    }

    /**
     * Delivery happens only on proceed, not at construction.
     */
    public final void proceed()
    {
        // Forwards the stored response to the loader's onConfigurationLoaded.
        pipeline.onConfigurationLoaded(callback);
    }
}
