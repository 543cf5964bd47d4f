/*
 * Holds the limits the server sends for this device: the highest video height and a string map of
 * reporting options.
 */
package app.config.model;

import java.io.Serializable;
import java.util.Map;

/**
 * What the server allows this device: the highest video height (0 when it sets none) and the
 * error reporting it asks for.
 */
public class PageResult implements Serializable {

    /**
     * A primitive, so a missing height reads as 0, while a missing reporting map is null.
     */
    private int height;
    private Map<String, String> reportingConfig;

    public int getHeight() {
        return height;
    }

    public Map<String, String> getReportingConfig() {
        return reportingConfig;
    }
}
