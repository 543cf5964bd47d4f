// Stand-in for the video player engine: its default DASH chunk source.
package e.j.b.b.n0.f0;

import e.j.b.b.r0.i_2;

public final class h_2 {
    private h_2() {}

    /** Its factory (a plain holder). */
    public static final class a {
        final i_2.a dataSourceFactory;

        public a(i_2.a dataSourceFactory) { this.dataSourceFactory = dataSourceFactory; }
    }
}
