// Stand-in for the video player engine: its default SmoothStreaming chunk source.
package e.j.b.b.n0.h0;

import e.j.b.b.r0.i_2;

public final class b {
    private b() {}

    /** Its factory (a plain holder). */
    public static final class a {
        final i_2.a dataSourceFactory;

        public a(i_2.a dataSourceFactory) { this.dataSourceFactory = dataSourceFactory; }
    }
}
