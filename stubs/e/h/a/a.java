// Stand-in for the analytics SDK's (Flurry-like) entry point: keeps the events it is sent and logs them.
package e.h.a;

import android.util.Log;

import e.h.b.a2;
import e.h.b.e2;
import e.h.b.q1;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class a {
    /** Log tag. */
    public static final String a_4 = "FlurryAgent";

    /** The SDK's own session listener: tells c when a session starts. */
    public static final a2.Listener b_3 = new a2.Listener() {
        @Override
        public void onEvent(String name, String event) {
            e2.b(Log.DEBUG, a_4, name + ": " + event);
            Runnable listener = c;
            if ("start".equals(event) && listener != null) {
                listener.run();
            }
        }
    };

    /** The app's listener, run when a session starts. */
    public static Runnable c;

    /** The API key. */
    public static String d;

    /** Every event logged, by name, with its parameters, in order. */
    public static final List<Map.Entry<String, Map<String, String>>> events = new CopyOnWriteArrayList<>();

    private a() {}

    /** Logs an event without parameters. */
    public static void a(String eventId) {
        b(eventId, Collections.<String, String>emptyMap());
    }

    /** Logs an event with parameters. */
    public static void b(String eventId, Map<String, String> parameters) {
        if (eventId == null) {
            e2.b(Log.ERROR, a_4, "String eventId passed to logEvent was null.");
            return;
        }
        if (q1.h == null) {
            e2.b(Log.WARN, a_4, "Event logged before the SDK was initialized: " + eventId);
        }
        Map<String, String> copy = parameters == null ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<>(parameters));
        events.add(new AbstractMap.SimpleImmutableEntry<>(eventId, copy));
        Log.i(a_4, "Logged event: " + eventId + " " + copy);
    }
}
