/*
 * Wraps the call-state string in a final field for event-bus subscribers.
 */
package app.events;

/**
 * The phone's call state changed (TelephonyManager.EXTRA_STATE_*): posted on the event bus.
 */
public class PhoneStateEvent {
    public final String state;

    public PhoneStateEvent(String state) {
        this.state = state;
    }
}
