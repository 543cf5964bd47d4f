// Stand-in for the video player engine: its default HLS playlist tracker (a plain holder).
package e.j.b.b.n0.g0.q;

import e.j.b.b.n0.g0.d_2;
import e.j.b.b.r0.r;

public final class b {
    final d_2 dataSourceFactory;

    public b(d_2 dataSourceFactory, r loadErrorHandlingPolicy, a playlistParserFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }
}
