// Stand-in for the attribution SDK's tracker: keeps the events it is sent and logs them.
package com.kochava.base;

import android.util.Log;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Tracker {
    /** Every event sent, in order. */
    public static final List<Event> events = new CopyOnWriteArrayList<>();

    private Tracker() {}

    public static void sendEvent(Event event) {
        if (event == null) {
            Log.w("Tracker", "sendEvent: null event");
            return;
        }
        events.add(event);
        Log.i("Tracker", "Event " + event.type + " " + event.payload);
    }

    public static final class Event {
        public final int type;
        public JSONObject payload;

        public Event(int type) {
            this.type = type;
        }

        public Event setPayload(JSONObject payload) {
            this.payload = payload;
            return this;
        }
    }
}
