// Stand-in for the video player engine: its HTTP media DRM callback (a plain holder).
package e.j.b.b.i0;

import java.util.HashMap;
import java.util.Map;

public final class r {
    final String licenseUrl;
    final e.j.b.b.r0.q dataSourceFactory;
    /** The key request properties. */
    public final Map<String, String> c = new HashMap<>();

    public r(String licenseUrl, boolean forceDefaultLicenseUrl, e.j.b.b.r0.q dataSourceFactory) {
        this.licenseUrl = licenseUrl;
        this.dataSourceFactory = dataSourceFactory;
    }
}
