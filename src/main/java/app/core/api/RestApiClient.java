package app.core.api;

import android.net.Uri;

import com.prinorix.network.exception.DataRequestException;

import app.config.settings.ApiCall;
import app.core.playback.service.SuggestionsCallback;
import app.download.NetworkClient;
import app.download.content.ContentSource;
import app.download.model.SuggestedResponse;
import app.download.request.ApiRequest;
import app.download.request.RequestBuilder;
import app.download.request.ResponseHandler;
import app.model.ContentMetadata2;

/**
 * The content API on the app's network client. (Scaffold for the cues helper: only what the player files need to compile.)
 */
public class RestApiClient implements ApiClient {
    public final NetworkClient client;
    public final ContentSource contentSource;
    public final Endpoints endpoints = new Endpoints();
    public final RequestExecutor requestExecutor = new RequestExecutor();

    public RestApiClient(NetworkClient client, ContentSource contentSource) {
        this.client = client;
        this.contentSource = contentSource;
    }

    @Override
    public boolean isReady() {
        return client != null;
    }

    /** The next item and the suggestions after the video. */
    public void loadSuggestions(ContentMetadata2 video, String videoId, String channelId, int position, int duration,
            SuggestionsCallback callback) {
        ApiRequest request = client.createRequest(endpoints.getEndpoint("get_suggestions"));
        request.addParam("id", videoId);
        request.addParam("linear_channel_id", channelId);
        request.addParam("position", String.valueOf(position));
        request.addParam("duration", String.valueOf(duration));
        client.enqueue(request, new ResponseHandler<>(SuggestedResponse.class, result -> {
            try {
                SuggestedResponse answer = result.getOrThrow();
                callback.onLoaded(answer.getNext(), answer.getSuggested());
            } catch (DataRequestException e) {
                callback.onFailed(e);
            }
        }));
    }

    public void logRequest(String name, ApiRequest request) {
        o.a.a.d.a("request %s: %s", name, request.params);
    }

    public class Endpoints {
        public ApiCall getEndpoint(String name) {
            return app.episodes.EpisodeProviderImpl.apiCall(name);
        }
    }

    public class RequestExecutor {
        public RequestBuilder createRequest(ApiCall call) {
            return new RequestBuilder(client.config, call, client.baseUri, false);
        }

        public void enqueue(ApiRequest request, l.g_2 callback) {
            client.enqueue(request, callback);
        }
    }
}
