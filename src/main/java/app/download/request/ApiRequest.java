/*
 * Holds one call's base uri, path and ordered query parameters. It turns them into a URL and then
 * into an OkHttp request; parameters must be added before building.
 */
package app.download.request;

import android.net.Uri;

import app.config.model.MediaItem;
import app.config.settings.ApiCall;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import okhttp3.Request;

/**
 * One request of an API call: the server's base uri, the call's path and the query parameters,
 * which callers add before the request is built.
 */
public class ApiRequest {

    public final MediaItem config;
    public final ApiCall apiCall;
    public final Uri baseUri;
    /** Whether the answer may be kept in the local cache. */
    public final boolean cacheable;
    public int maxCacheSize;
    /** Kept in insertion order, so the same parameters give the same url (the cache key). */
    public final Map<String, String> queryParams = new LinkedHashMap<>();
    /** The same map as queryParams, under the name some callers use. */
    public final Map<String, String> params = queryParams;

    /**
     * Parameters start empty; callers add them with addParam or through queryParams or params.
     */
    public ApiRequest(MediaItem config, ApiCall apiCall, Uri baseUri, boolean cacheable) {
        this.config = config;
        this.apiCall = apiCall;
        this.baseUri = baseUri;
        this.cacheable = cacheable;
    }

    /**
     * Adding the same name again replaces the value but keeps its first position.
     */
    public void addParam(String name, String value) {
        queryParams.put(name, value);
    }

    /**
     * The base uri, then the call's path, then each parameter that has a value.
     */
    public URL buildUrl() {
        String path = apiCall.getPath();
        Uri.Builder builder = Uri.parse(baseUri + (path.startsWith("/") ? path : "/" + path)).buildUpon();
        for (Map.Entry<String, String> param : queryParams.entrySet()) {
            // Null values are skipped, so {id: "7", q: null} gives "?id=7".
            if (param.getValue() != null) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        try {
            return new URL(builder.build().toString());
        } catch (MalformedURLException e) {
            // A url that cannot be built becomes an unchecked exception naming the path.
            throw new IllegalStateException("bad url for " + path, e);
        }
    }

    public Request buildRequest() {
        Request.Builder builder = new Request.Builder();
        // The request gets only a url, so the builder's default GET method is used.
        builder.url(buildUrl().toString());
        return builder.build();
    }
}
