/*
 * Extends ApiCall with a parameter map that is created on first access, so callers may add entries
 * or rewrite values in place.
 */
package app.config.data;

import app.config.settings.ApiCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An API call of the configuration's "requests": its path, and parameters that may hold
 * ${variable} placeholders.
 */
public class RequestConfig extends ApiCall {

    private Map<String, String> parameters;

    /** Never null. */
    public Map<String, String> getParameters() {
        if (parameters == null) {
            // The map keeps entries in the order they were inserted.
            parameters = new LinkedHashMap<>();
        }
        return parameters;
    }
}
