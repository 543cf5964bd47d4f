/*
 * Defines the API call that loads the app's configuration, with a fixed path that is part of the
 * code.
 */
package app.download.request;

import app.config.settings.ApiCall;

/**
 * The call that fetches the app's configuration; it is known before any configuration is.
 */
public class ConfigurationRequest extends ApiCall {

    public static final String PATH = "/configuration";

    public ConfigurationRequest() {
        super(PATH);
    }
}
