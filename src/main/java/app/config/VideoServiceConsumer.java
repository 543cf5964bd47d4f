/*
 * A Consumer that passes each service config it receives to its loader's addKnownProducts, in the
 * same way as the radio consumer.
 */
package app.config;

import app.config.model.ServiceConfig;

import java.util.function.Consumer;

/**
 * Adds the products of the video service to the product store.
 */
public final class VideoServiceConsumer implements Consumer {
    public final ConfigLoader owner;

    public VideoServiceConsumer(ConfigLoader configLoader) {
        owner = configLoader;
    }

    @Override
    public final void accept(Object o) {
        // The cast throws ClassCastException for any other type.
        owner.addKnownProducts((ServiceConfig) o);
    }
}
