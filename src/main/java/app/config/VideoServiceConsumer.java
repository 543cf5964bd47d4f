package app.config;

import app.config.model.ServiceConfig;

import h.a.j0.d_2;

/**
 * Adds the products of the video service to the product store.
 */
public final class VideoServiceConsumer implements d_2 {
    public final ConfigLoader owner;

    public VideoServiceConsumer(ConfigLoader configLoader) {
        owner = configLoader;
    }

    @Override
    public final void accept(Object o) {
        owner.addKnownProducts((ServiceConfig) o);
    }
}
