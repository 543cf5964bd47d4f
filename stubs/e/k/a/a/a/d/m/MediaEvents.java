// Stand-in for the ad verification SDK's media events (the public factory).
package e.k.a.a.a.d.m;

import e.k.a.a.a.d.AdSession;
import e.k.a.a.a.d.l_2;

public final class MediaEvents extends b {
    private MediaEvents(l_2 session) {
        super(session);
    }

    public static MediaEvents createMediaEvents(AdSession session) {
        // Unlike the SDK, this accepts a session that has already started or already has its
        // MediaEvents.
        if (session == null) {
            throw new IllegalArgumentException("AdSession is null");
        }
        l_2 s = (l_2) session;
        if (s.g) {
            throw new IllegalStateException("AdSession is finished");
        }
        return new MediaEvents(s);
    }
}
