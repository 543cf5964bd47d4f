/*
 * Holds the API server's scheme and host, with ":port" already added when PlistHelper found a
 * positive port; for example, host "h" with port 8080 gives "h:8080".
 */
package app.config.model;

/**
 * Where the app's API server is: the scheme (or a prefix such as "https://") and the host with its
 * port.
 */
public class MediaItem {

    private String scheme;
    private String host;

    /**
     * Leaves both fields null.
     */
    public MediaItem() {
    }

    public MediaItem(String scheme, String host) {
        this.scheme = scheme;
        this.host = host;
    }

    public String getScheme() {
        return scheme;
    }

    public String getHost() {
        return host;
    }
}
