package app.config;

import app.config.model.ServiceConfig;

import h.a.j0.d_2;

/**
 * Adds the products of the radio service to the product store.
 */
public final class RadioServiceConsumer implements d_2 {
    public final ConfigLoader owner;

    public RadioServiceConsumer(ConfigLoader configLoader) {
        owner = configLoader;
    }

    @Override
    public final void accept(Object o) {
        owner.addKnownProducts((ServiceConfig) o);
    }
}
