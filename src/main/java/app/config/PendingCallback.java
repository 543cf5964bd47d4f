package app.config;

import app.download.model.ConfigResponse;

/**
 * Holds a config response until run is called.
 */
public final class PendingCallback
    implements ConfigLoader.DoneCallback
{

    public final ConfigLoader pipeline;
    public final ConfigResponse callback;

    public PendingCallback(ConfigLoader configLoader, ConfigResponse configResponse)
    {
        pipeline = configLoader;
        callback = configResponse;
    }

    /**
     * Delivery happens only on run, not at construction.
     */
    public final void run()
    {
        // Forwards the stored response to the loader's onConfigurationLoaded.
        pipeline.onConfigurationLoaded(callback);
    }
}
