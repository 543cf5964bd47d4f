package app.config;

import app.download.model.ConfigResponse;

/**
 * Continues the launch once the launch link is handled: hands the configuration to the loader's
 * onConfigurationLoaded.
 */
public final class LaunchContinuation implements ConfigLoader.DoneCallback {

    public final ConfigLoader pipeline;
    public final ConfigResponse response;

    public LaunchContinuation(ConfigLoader configLoader, ConfigResponse configResponse) {
        pipeline = configLoader;
        response = configResponse;
    }

    public final void proceed() {
        pipeline.onConfigurationLoaded(response);
    }
}
