// Stand-in for the ad verification SDK's ad session: keeps its views, whether it started and
// finished, and the events published to it.
package e.k.a.a.a.d;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class l_2 extends AdSession {
    public final AdSessionConfiguration configuration;
    public final AdSessionContext context;
    /** The registered ad view (one at most). */
    public final List<View> c = new ArrayList<>();
    /** Friendly obstructions: views that cover the ad on purpose. */
    public final List<View> d = new ArrayList<>();
    /** The publisher of the session's events; null once finished. */
    public e.k.a.a.a.j.a e_4;
    /** Started. */
    public boolean f;
    /** Finished. */
    public boolean g;
    /** Events published to the session, in order. */
    public final List<String> events = new CopyOnWriteArrayList<>();

    l_2(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
        this.e_4 = new e.k.a.a.a.j.a(events);
    }

    @Override
    public void c(View adView) {
        if (adView == null) {
            throw new IllegalArgumentException("AdView is null");
        }
        if (!g) {
            c.clear();
            c.add(adView);
        }
    }

    @Override
    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String reason) {
        if (view == null) {
            throw new IllegalArgumentException("FriendlyObstruction is null");
        }
        if (!g && !d.contains(view)) {
            d.add(view);
            Log.d("AdSession", "Friendly obstruction " + purpose + ": " + reason);
        }
    }

    /** Starts the session; the first active session starts the shared observers. */
    @Override
    public void d() {
        if (f) {
            return;
        }
        if (g) {
            throw new IllegalStateException("AdSession is finished");
        }
        if (c.isEmpty()) {
            throw new IllegalStateException("No ad view registered");
        }
        e.k.a.a.a.e.a registry = e.k.a.a.a.e.a.c;
        boolean hadActiveSessions = registry.c();
        f = true;
        registry.b.add(this);
        if (!hadActiveSessions) {
            e.k.a.a.a.e.h_2.a().b(c.get(0).getContext());
        }
        e.k.a.a.a.e.g_2.a.b(e_4.f(), "sessionStart");
    }
}
