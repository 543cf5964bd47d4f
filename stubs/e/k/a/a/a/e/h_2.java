// Stand-in for the ad verification SDK's manager of the observers the active sessions share.
package e.k.a.a.a.e;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import e.k.a.a.a.b.d_2;

public final class h_2 {
    private static final h_2 instance = new h_2();

    /** The device volume observer. */
    public d_2 d;

    public static h_2 a() {
        return instance;
    }

    /** Starts the screen watcher, the volume observer and the tree walker. */
    public void b(Context context) {
        Context app = context.getApplicationContext();
        c_2.f.a(app);
        if (d == null) {
            d = new d_2(app, new Handler(Looper.getMainLooper()));
        }
        app.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, d);
        e.k.a.a.a.k.b.c();
    }
}
