/*
 * A Consumer that hands each service config it receives to its loader's addKnownProducts.
 */
package app.config;

import app.config.model.ServiceConfig;

import java.util.function.Consumer;

/**
 * Adds the products of the radio service to the product store.
 */
public final class RadioServiceConsumer implements Consumer {
    public final ConfigLoader owner;

    public RadioServiceConsumer(ConfigLoader configLoader) {
        owner = configLoader;
    }

    @Override
    public final void accept(Object o) {
        // This is a raw Consumer, so anything but a ServiceConfig throws ClassCastException here.
        owner.addKnownProducts((ServiceConfig) o);
    }
}
