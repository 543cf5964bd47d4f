// Stand-in for the analytics SDK's notification centre: listeners by event name.
package e.h.b;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class a2 {
    /** Told of each event posted under the name it was registered for. */
    public interface Listener {
        void onEvent(String name, String event);
    }

    private static final a2 instance = new a2();

    /** Registered listeners by event name. */
    public final Map<String, List<Listener>> listeners = new ConcurrentHashMap<>();

    public static a2 a() {
        return instance;
    }

    /** Registers a listener for an event name. */
    public void f(String name, Listener listener) {
        if (name == null || listener == null) {
            return;
        }
        List<Listener> list = listeners.get(name);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(name, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /** Tells every listener of the name. */
    public void post(String name, String event) {
        List<Listener> list = listeners.get(name);
        if (list != null) {
            for (Listener listener : list) {
                listener.onEvent(name, event);
            }
        }
    }
}
