/*
 * Network connection states, each with a lowercase string value. UNDEFINED carries an empty
 * string.
 */
package app.download.network;

public enum ConnectionType {
    OFFLINE("offline"),
    WIFI("wifi"),
    CELLULAR("cellular"),
    UNDEFINED("");

    public final String value;

    ConnectionType(final String value) {
        this.value = value;
    }

}
