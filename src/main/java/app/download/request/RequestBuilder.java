/*
 * Adds an Integer parameter method to ApiRequest.
 */
package app.download.request;

import android.net.Uri;

import app.config.model.MediaItem;
import app.config.settings.ApiCall;

/**
 * A request that also takes number parameters.
 */
public class RequestBuilder extends ApiRequest {

    public RequestBuilder(MediaItem config, ApiCall apiCall, Uri baseUri, boolean cacheable) {
        super(config, apiCall, baseUri, cacheable);
    }

    public void addParam(String name, Integer value) {
        // A null number becomes a null value, which buildUrl leaves out; 2 becomes "2".
        addParam(name, value == null ? null : value.toString());
    }
}
