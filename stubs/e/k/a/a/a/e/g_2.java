// Stand-in for the ad verification SDK's bridge to the verification scripts: it publishes events to
// a session's channel and logs them.
package e.k.a.a.a.e;

import android.util.Log;

import org.json.JSONObject;

import java.util.List;

public final class g_2 {
    public static final g_2 a = new g_2();

    /** Publishes an event with its data (may be null). */
    public void a(List<String> channel, String event, JSONObject data) {
        // The SDK posts events to a web view; this stub records text and logs it instead.
        String entry = data == null ? event : event + " " + data;
        channel.add(entry);
        Log.d("OMSDK", entry);
    }

    /** Publishes a session event. */
    public void b(List<String> channel, String event) {
        a(channel, event, null);
    }
}
