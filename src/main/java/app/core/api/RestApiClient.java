/*
 * Builds API server requests from the configuration's named calls. A request is created for the
 * call that endpoints gives for a name, the caller's own parameters are added, and prepareRequest
 * fills in the call's configured parameters without replacing them. The request is then sent
 * through the shared NetworkClient. isReady tells whether the configuration has named any calls
 * yet, and RequestExecutor exposes request building and sending on the same client.
 */
package app.core.api;

import app.config.ConfigLoader;
import app.config.data.RequestConfig;
import app.config.model.AppSettings;
import app.config.settings.ApiCall;
import app.download.NetworkClient;
import app.download.ResultListener;
import app.download.content.ContentSource;
import app.download.model.SuggestedResponse;
import app.download.request.ApiRequest;
import app.download.request.RequestBuilder;
import app.download.request.ResponseHandler;
import app.model.ContentMetadata2;

import java.util.Map;
import okhttp3.Callback;
import timber.log.Timber;

/**
 * Requests of the API server by the configuration's call names: a request is made for the named
 * call, given the call's configured parameters and sent through the network client.
 */
public class RestApiClient implements ApiClient {

    /** The configuration's API calls, as they are now. */
    public final ContentSource endpoints = new ContentSource(null);
    public final NetworkClient client;

    public RestApiClient(NetworkClient client) {
        this.client = client;
    }

    /** True once the configuration has named the API calls. */
    public boolean isReady() {
        // Read on every call, so it reflects the configuration as currently loaded. A missing or
        // empty map of calls both count as not ready.
        Map<String, RequestConfig> calls = ConfigLoader.getSettings().map(AppSettings::getContentSourceConfig).orElse(null);
        return calls != null && !calls.isEmpty();
    }

    /**
     * Adds the call's configured parameters to the request, except those the caller has set.
     */
    public void prepareRequest(String name, ApiRequest request) {
        ApiCall call = endpoints.getApiCall(name);
        // Only calls given as RequestConfig carry parameters. Any other call, or a null one,
        // leaves the request as it is.
        if (call instanceof RequestConfig) {
            for (Map.Entry<String, String> param : ((RequestConfig) call).getParameters().entrySet()) {
                // The caller's values win. For example, with configured {limit=20, id=x} and a
                // request that already has id, only limit=20 is added.
                if (!request.params.containsKey(param.getKey())) {
                    request.addParam(param.getKey(), param.getValue());
                }
            }
        }
        Timber.d("request %s: %s", name, request.params);
    }

    /**
     * Asks for what to play after the video: the next item and suggestions, given where it was
     * left (point) and its length, both in seconds.
     */
    public void loadSuggestions(ContentMetadata2 video, String videoId, String channelId, int point, int duration,
                                ResultListener<SuggestedResponse> callback) {
        ApiRequest request = client.createRequest(endpoints.getApiCall("get_suggestions"));
        // An explicit videoId takes precedence over the video's own id.
        request.addParam("id", videoId != null ? videoId : video.getId());
        request.addParam("parent_id", video.getParentId());
        request.addParam("linear_channel_id", channelId);
        // Both are sent as decimal seconds; point 125 and duration 600 go out as "125" and "600".
        request.addParam("point", String.valueOf(point));
        request.addParam("duration", String.valueOf(duration));
        // Called after the parameters above are set, so the configured ones cannot replace them.
        prepareRequest("get_suggestions", request);
        // The answer is parsed as a SuggestedResponse and handed to the callback.
        client.enqueue(request, new ResponseHandler<>(SuggestedResponse.class, callback));
    }

    /**
     * An inner class, so it shares this client's NetworkClient, its config and its base uri.
     */
    public final RequestExecutor requestExecutor = new RequestExecutor();

    /** Makes and sends the requests of the calls. */
    public class RequestExecutor {
        public RequestBuilder createRequest(ApiCall call) {
            return new RequestBuilder(client.config, call, client.baseUri, false);
        }

        public void enqueue(ApiRequest request, Callback callback) {
            client.enqueue(request, callback);
        }
    }
}
