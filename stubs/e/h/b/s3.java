// Stand-in for the analytics SDK's settings store.
package e.h.b;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class s3 {
    /** The settings by key. */
    public final Map<String, Object> values = new ConcurrentHashMap<>();

    /** Sets a value; null removes it. */
    public void c(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        Log.d(e.h.a.a.a_4, "Setting " + key + " = " + value);
    }
}
