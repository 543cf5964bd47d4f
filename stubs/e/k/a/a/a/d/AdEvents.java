// Stand-in for the ad verification SDK's ad events of a session.
package e.k.a.a.a.d;

import e.k.a.a.a.d.m.VastProperties;

public final class AdEvents {
    public final l_2 a_4;

    private AdEvents(l_2 session) {
        this.a_4 = session;
    }

    public static AdEvents createAdEvents(AdSession session) {
        if (session == null) {
            throw new IllegalArgumentException("AdSession is null");
        }
        l_2 s = (l_2) session;
        if (s.g) {
            throw new IllegalStateException("AdSession is finished");
        }
        // A second call makes another here; the SDK throws IllegalStateException if the session
        // already has AdEvents.
        return new AdEvents(s);
    }

    /** The ad is loaded. */
    public void loaded(VastProperties properties) {
        if (properties == null) {
            throw new IllegalArgumentException("VastProperties is null");
        }
        e.j.b.e.a.l(a_4);
        e.k.a.a.a.e.g_2.a.a(a_4.e_4.f(), "loaded", properties.toJson());
    }

    /** The impression. */
    public void b() {
        e.j.b.e.a.l(a_4);
        e.k.a.a.a.e.g_2.a.b(a_4.e_4.f(), "impression");
    }
}
