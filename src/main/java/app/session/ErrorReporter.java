/*
 * A singleton that keeps the latest reporting settings map and logs it. The field is volatile and
 * replaced as a whole, so readers always see one complete map.
 */
package app.session;

import java.util.Collections;
import java.util.Map;
import timber.log.Timber;

/**
 * Keeps the error reporting settings that the server's device configuration asks for, by name.
 */
public final class ErrorReporter {
    public static final ErrorReporter instance = new ErrorReporter();

    private volatile Map<String, String> config = Collections.emptyMap();

    private ErrorReporter() {
    }

    /** Takes the reporting settings; null leaves none. */
    public void report(Map<String, String> reportingConfig) {
        // Null becomes the empty map, so the field is never null.
        config = reportingConfig == null ? Collections.<String, String>emptyMap() : reportingConfig;
        Timber.tag("ErrorReporter").i("error reporting: %s", config);
    }
}
