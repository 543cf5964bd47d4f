// Stand-in for the analytics SDK's core: set once by initialisation with the app context and key.
package e.h.b;

import android.content.Context;
import android.util.Log;

public final class q1 {
    /** The SDK once initialised, else null. */
    public static q1 h;

    public final Context context;
    public final String apiKey;

    private q1(Context context, String apiKey) {
        this.context = context;
        this.apiKey = apiKey;
    }

    /** Initialises the SDK once; later calls keep the first key. */
    public static synchronized void b(Context context, String apiKey) {
        if (h == null) {
            h = new q1(context.getApplicationContext(), apiKey);
            Log.i(e.h.a.a.a_4, "Initialized");
        }
    }
}
