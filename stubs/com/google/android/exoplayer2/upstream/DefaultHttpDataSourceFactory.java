// Stand-in for the video player engine: its default HTTP data source factory; hands on to
// java.net, which opens http(s) and file URIs alike.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory {
    private final String userAgent;
    private final int connectTimeoutMs;
    private final int readTimeoutMs;

    /**
     * The listener and allowCrossProtocolRedirects are ignored; the engine reports each transfer
     * to its listener.
     */
    public DefaultHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter listener, int connectTimeoutMs,
            int readTimeoutMs, boolean allowCrossProtocolRedirects) {
        this.userAgent = userAgent;
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
    }

    @Override
    public DataSource createDataSource() { return this::open; }

    private InputStream open(Uri uri) throws IOException {
        URLConnection connection = new URL(uri.toString()).openConnection();
        connection.setConnectTimeout(connectTimeoutMs);
        connection.setReadTimeout(readTimeoutMs);
        if (userAgent != null) connection.setRequestProperty("User-Agent", userAgent);
        if (connection instanceof HttpURLConnection) {
            HttpURLConnection http = (HttpURLConnection) connection;
            int code = http.getResponseCode();
            if (code < 200 || code > 299) {
                http.disconnect();
                // A plain IOException, where the engine throws its InvalidResponseCodeException
                // subclass.
                throw new IOException("Response code: " + code + " for " + uri);
            }
        }
        return connection.getInputStream();
    }
}
