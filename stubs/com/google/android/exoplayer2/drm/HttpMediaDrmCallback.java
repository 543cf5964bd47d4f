// Stand-in for the video player engine: its HTTP media DRM callback (a plain holder).
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import java.util.HashMap;
import java.util.Map;

public final class HttpMediaDrmCallback {
    final String licenseUrl;
    final DefaultHttpDataSourceFactory dataSourceFactory;
    /** The key request properties. */
    public final Map<String, String> keyRequestProperties = new HashMap<>();

    public HttpMediaDrmCallback(String licenseUrl, boolean forceDefaultLicenseUrl,
            DefaultHttpDataSourceFactory dataSourceFactory) {
        // forceDefaultLicenseUrl is ignored here, while the library uses it to prefer licenseUrl
        // over the media's own.
        this.licenseUrl = licenseUrl;
        this.dataSourceFactory = dataSourceFactory;
    }
}
