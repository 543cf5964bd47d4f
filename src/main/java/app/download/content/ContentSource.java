/*
 * Looks up API calls by name, first in the map given at construction and then in the current
 * settings' content-source configuration. Neither lookup ever returns null.
 */
package app.download.content;

import app.config.ConfigLoader;
import app.config.model.AppSettings;
import app.config.settings.ApiCall;

import java.util.Collections;
import java.util.Map;

/**
 * The API calls of the configuration, by name. A name it doesn't know gives a call that is not
 * available.
 */
public class ContentSource {

    public final Map<String, ? extends ApiCall> calls;

    public ContentSource(Map<String, ? extends ApiCall> calls) {
        // A null map becomes an empty one, so lookups never fail on it.
        this.calls = calls == null ? Collections.emptyMap() : calls;
    }

    public ApiCall getApiCall(String name) {
        ApiCall call = calls.get(name);
        if (call == null) {
            // The server's configuration replaces the settings' calls after this source was made.
            Map<String, ? extends ApiCall> current = ConfigLoader.getSettings().map(AppSettings::getContentSourceConfig).orElse(null);
            call = current == null ? null : current.get(name);
        }
        // A name found nowhere gives a new default ApiCall rather than null.
        return call != null ? call : new ApiCall();
    }
}
