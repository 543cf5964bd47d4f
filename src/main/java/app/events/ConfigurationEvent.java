/*
 * Holds the configuration result in one final field; subscribers must handle a null response
 * before reading it.
 */
package app.events;

import app.download.model.ConfigResponse;

/**
 * Posted on the event bus when the configuration request ends: the server's configuration, or
 * null when offline or on failure.
 */
public class ConfigurationEvent {

    public final ConfigResponse response;

    public ConfigurationEvent(ConfigResponse response) {
        this.response = response;
    }
}
