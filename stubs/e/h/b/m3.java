// Stand-in for the analytics SDK's session holder: one session while any context has it open.
package e.h.b;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class m3 {
    private static final String SESSION_EVENT = "com.flurry.android.sdk.FlurrySessionEvent";
    private static m3 instance;

    /** Contexts that have the session open. */
    public final List<Context> contexts = new ArrayList<>();
    /** Sessions started so far. */
    public int sessions;

    public static synchronized m3 b() {
        if (instance == null) {
            instance = new m3();
        }
        return instance;
    }

    /** Opens the session for a context; the first one starts a session. */
    public synchronized void g(Context context) {
        boolean first = contexts.isEmpty();
        contexts.add(context);
        if (first) {
            sessions++;
            Log.i(e.h.a.a.a_4, "Session started");
            a2.a().post(SESSION_EVENT, "start");
        }
    }

    /** Closes the session for a context; the last one ends the session. */
    public synchronized void f(Context context) {
        if (contexts.remove(context) && contexts.isEmpty()) {
            Log.i(e.h.a.a.a_4, "Session ended");
            a2.a().post(SESSION_EVENT, "end");
        }
    }
}
