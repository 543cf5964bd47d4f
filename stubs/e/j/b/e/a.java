// Stand-in for the ad verification SDK's session checks.
package e.j.b.e;

import e.k.a.a.a.d.l_2;

public final class a {
    private a() {}

    /** Checks that the session has started and not finished. */
    public static void l(l_2 session) {
        if (session.g) {
            throw new IllegalStateException("AdSession is finished");
        }
        if (!session.f) {
            throw new IllegalStateException("AdSession is not started");
        }
    }
}
