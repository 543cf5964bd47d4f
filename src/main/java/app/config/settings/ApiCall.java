/*
 * An API call named by its path; it counts as usable only when that path is present.
 */
package app.config.settings;

import java.io.Serializable;

/**
 * One call of the API server, named in the configuration by its path. A call without a path is
 * not available.
 */
public class ApiCall implements Serializable {

    private String path;

    public ApiCall() {
    }

    public ApiCall(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isAvailable() {
        // A null path and an empty path both mean the call is not available.
        return path != null && !path.isEmpty();
    }
}
