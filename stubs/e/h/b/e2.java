// Stand-in for the analytics SDK's logger; hands on to android.util.Log.
package e.h.b;

import android.util.Log;

public final class e2 {
    /** Whether logging is on. */
    public static boolean a;

    /** The lowest level logged (android.util.Log levels). */
    public static int b = Log.WARN;

    private e2() {}

    /** Logs a message at the given level. */
    public static void b(int level, String tag, String message) {
        if (a && level >= b) {
            Log.println(level, tag, String.valueOf(message));
        }
    }

    /** Logs an error with its throwable. */
    public static void a(String tag, String message, Throwable error) {
        if (a) {
            Log.e(tag, message, error);
        }
    }
}
