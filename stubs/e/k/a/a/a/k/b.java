// Stand-in for the ad verification SDK's tree walker: while sessions are active it measures how
// much of each ad view is on screen and publishes changes to the session.
package e.k.a.a.a.k;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import e.k.a.a.a.d.l_2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class b {
    private static final long INTERVAL_MS = 200;

    public static final b g = new b();
    /** The main thread's handler. */
    public static Handler h;
    /** The handler walking runs on; null when stopped. */
    public static Handler i;
    /** One walk, then the next one while running. */
    public static final Runnable k = new Runnable() {
        @Override
        public void run() {
            g.a();
            Handler handler = i;
            if (handler != null) {
                handler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    /** The last in-view percentage of each ad view. */
    public final Map<View, Integer> a_4 = new HashMap<>();
    /** Walks done since the walker started. */
    public int d;

    /** Starts walking. */
    public static void c() {
        if (h == null) {
            h = new Handler(Looper.getMainLooper());
        }
        if (i == null) {
            i = new Handler(Looper.getMainLooper());
            i.post(k);
        }
    }

    /** Measures the ad view of each active session. */
    void a() {
        d++;
        for (l_2 session : e.k.a.a.a.e.a.c.b) {
            if (session.c.isEmpty() || session.e_4 == null) {
                continue;
            }
            View view = session.c.get(0);
            int percent = percentInView(view);
            Integer last = a_4.put(view, percent);
            if (last == null || last != percent) {
                JSONObject data = new JSONObject();
                try {
                    data.put("percentageInView", percent);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                e.k.a.a.a.e.g_2.a.a(session.e_4.f(), "geometryChange", data);
            }
        }
    }

    private static int percentInView(View view) {
        long area = (long) view.getWidth() * view.getHeight();
        Rect visible = new Rect();
        if (area == 0 || !view.isShown() || !view.getGlobalVisibleRect(visible)) {
            return 0;
        }
        return (int) (100L * visible.width() * visible.height() / area);
    }
}
