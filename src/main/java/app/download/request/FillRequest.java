/*
 * Defines the request used for reports, which is never cached.
 */
package app.download.request;

import android.net.Uri;

import app.config.model.MediaItem;
import app.config.settings.ApiCall;

/**
 * A request that reports to the server (a pingback) and needs no answer but its status.
 */
public class FillRequest extends ApiRequest {

    public FillRequest(MediaItem config, ApiCall apiCall, Uri baseUri) {
        // cacheable is always false for these.
        super(config, apiCall, baseUri, false);
    }
}
