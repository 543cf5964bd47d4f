/*
 * Carries the new connection type in a final field for event bus subscribers.
 */
package app.playback.events;

import app.download.network.ConnectionType;

/**
 * The connection changed: posted on the event bus.
 */
public class ConnectivityEvent {
    public final ConnectionType type;

    public ConnectivityEvent(ConnectionType type) {
        this.type = type;
    }
}
