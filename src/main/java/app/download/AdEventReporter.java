/*
 * Builds and sends the app's report requests, and offers a factory for requests of configured
 * calls. Every report adds its own parameters, then the common ones: each content item in items,
 * the settings' passthrough parameters, an online flag and the event name. The request is then
 * enqueued with a FillCallback, whose answer is never read.
 */
package app.download;

import app.config.ConfigLoader;
import app.config.model.AppSettings;
import app.config.model.PageRequest;
import app.config.settings.ApiCall;
import app.connectivity.ConnectionMonitor;
import app.download.content.ContentItem;
import app.download.content.ContentSource;
import app.download.request.ApiRequest;
import app.download.request.ConfigurationRequest;
import app.download.request.FillCallback;
import app.download.request.FillRequest;
import app.download.request.RequestBuilder;
import app.download.request.ResponseHandler;
import app.model.Content;
import app.model.ContentMetadata;
import app.network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import timber.log.Timber;

/**
 * Builds the app's requests from the configured API calls and sends its reports: ad events,
 * playback starts and other logged events. The content items added at start-up put their
 * parameters on every request.
 */
public class AdEventReporter implements AdProvider {
    /**
     * Every item here is applied to every request through addCommonParams; the items' keys are not
     * consulted.
     */
    public final List<ContentItem> items = new ArrayList<>();
    public final NetworkClient client;
    public final ContentSource contentSource;
    public final ConnectionMonitor connectionMonitor;
    /**
     * An inner class, so it uses this reporter's client and content source.
     */
    public final RequestFactory requestFactory = new RequestFactory();

    public AdEventReporter(NetworkClient client, ContentSource contentSource, ConnectionMonitor connectionMonitor) {
        this.client = client;
        this.contentSource = contentSource;
        this.connectionMonitor = connectionMonitor;
    }

    @Override
    public boolean isEnabled() {
        // Reporting counts as enabled when the "log_event" call can be found in the content source
        // and is available.
        return contentSource.getApiCall("log_event").isAvailable();
    }

    @Override
    public void report(Content content, String sourceType, String event, String adCreativeId, int position) {
        ApiRequest request = client.createRequest(contentSource.getApiCall("log_event"));
        // Null content gives a null id, and buildUrl leaves null parameters out of the url.
        request.addParam("id", content == null ? null : content.getId());
        request.addParam("source_type", sourceType);
        request.addParam("ad_creative_id", adCreativeId);
        // The position is sent as text, so 12 becomes "12".
        request.addParam("position", String.valueOf(position));
        addEvent(event, request);
        client.enqueue(request, new FillCallback());
    }

    public void reportPlaybackStart(ContentMetadata video) {
        ApiRequest request = client.createRequest(contentSource.getApiCall("log_event"));
        request.addParam("id", video.getId());
        addEvent("playback_start", request);
        client.enqueue(request, new FillCallback());
    }

    /**
     * Loads one item by its id and hands its page to the loader.
     */
    public <T extends app.entity.Entity> void requestContent(String id, NetworkClient.PagingOptions options, DataLoader<T> loader) {
        // The id is URI-encoded and appended to the "get_item" path as its query, so "a b" becomes
        // "?id=a%20b".
        ApiCall call = new ApiCall(contentSource.getApiCall("get_item").getPath() + "?id=" + android.net.Uri.encode(id));
        // Null options fall back to new default paging options.
        client.fetch(call, options != null ? options : new NetworkClient.PagingOptions(), loader);
    }

    /**
     * Puts the parameters every request carries: those of the content items, the configuration's
     * passthrough parameters, and the connection.
     */
    public void addCommonParams(String event, ApiRequest request) {
        for (ContentItem item : items) {
            item.applyTo(request);
        }
        // Absent settings, or settings with no passthrough parameters, give null and nothing is
        // added.
        Map<String, String> passthrough = (Map<String, String>) ConfigLoader.getSettings()
                .map(AppSettings::getPassthroughParams).orElse(null);
        if (passthrough != null) {
            // These are put straight into the map, so a passthrough name replaces a value set by a
            // content item.
            request.queryParams.putAll(passthrough);
        }
        // Both "online" and "event" come after the passthrough parameters, so they replace
        // passthrough values of the same name.
        request.addParam("online", String.valueOf(NetworkUtils.isNetworkConnected()));
        // A null or empty event adds nothing and leaves any earlier "event" value as it is.
        if (event != null && !event.isEmpty()) {
            request.addParam("event", event);
        }
    }

    /**
     * Applies only the given items, not the reporter's own list, and adds no common parameters.
     */
    public void addItems(ApiRequest request, List<ContentItem> extra) {
        for (ContentItem item : extra) {
            item.applyTo(request);
        }
    }

    /**
     * Adding an event is the same as adding the common parameters with that event.
     */
    public void addEvent(String event, ApiRequest request) {
        addCommonParams(event, request);
    }

    public void logEvent(String event, FillRequest request) {
        // The log shows the parameters as they were before the common ones are added.
        Timber.d("event %s: %s", event, request.params);
        addCommonParams(event, request);
    }

    /**
     * Makes the requests of the configured API calls.
     */
    public class RequestFactory {
        public RequestBuilder create(ConfigurationRequest call) {
            // The built request is never cacheable, and it uses the client's config and base uri.
            return new RequestBuilder(client.config, call, client.baseUri, false);
        }

        public PageRequest create(String name) {
            // An unknown name gives a PageRequest with the path of a call that is not available.
            return new PageRequest(contentSource.getApiCall(name).getPath());
        }

        public void execute(RequestBuilder request, ResponseHandler<?> handler) {
            client.enqueue(request, handler);
        }
    }
}
