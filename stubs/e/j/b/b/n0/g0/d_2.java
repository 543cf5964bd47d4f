// Stand-in for the video player engine: its default HLS data source factory.
package e.j.b.b.n0.g0;

import e.j.b.b.r0.i_2;

public final class d_2 {
    private final i_2.a dataSourceFactory;

    public d_2(i_2.a dataSourceFactory) { this.dataSourceFactory = dataSourceFactory; }

    /** Engine side. */
    public i_2 createDataSource() { return dataSourceFactory.createDataSource(); }
}
