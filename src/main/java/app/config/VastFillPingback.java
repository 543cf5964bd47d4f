/*
 * Reports the outcome of a VAST ad fill for one content item to the server. When given the
 * content, it picks a category, builds a "register_vast_fill" request through the app's ad event
 * reporter, attaches a JSON map of event parameters, logs the event and queues the request on the
 * reporter's client. The pingback key, success flag and ad list are fixed at construction, so one
 * instance reports the same fill for whatever content it receives.
 */
package app.config;

import com.prinorix.app.App;

import app.config.model.PageRequest;

import app.model.Content;
import app.content.CueType;

import app.download.AdEventReporter;
import app.download.request.FillCallback;
import app.download.request.FillRequest;

import app.json.JsonList;
import app.json.JsonMap;

import java.util.List;
import java.util.function.Consumer;

public final class VastFillPingback implements Consumer
{
    public final String pingbackKey;
    public final boolean success;
    public final List ads;

    @Override
    public final void accept(Object o)
    {
        Content content = (Content) o;
        String type;
        // The checks run in order, so content matching both game and book is sent as game; content
        // matching neither falls back to show.
        if (CueType.GAME.matches(content))
        {
            type = "game";
        } else
        if (CueType.BOOK.matches(content))
        {
            type = "book";
        } else
        {
            type = "show";
        }
        AdEventReporter reporter = App.instance.appComponent.adEventReporter;
        // The server receives the flag as the string "1" or "0", not as a JSON boolean.
        String successFlag = !success ? "0" : "1";
        PageRequest pageRequest = reporter.requestFactory.create("register_vast_fill");
        FillRequest request = new FillRequest(reporter.client.config, pageRequest, reporter.client.baseUri);
        request.params.put("type", type);
        JsonMap parameters = new JsonMap();
        parameters.put("id", content.getId());
        parameters.put("type", content.getContentType().toLowerCase());
        parameters.put("pingback_key", pingbackKey);
        parameters.put("success", successFlag);
        // ads and num_ads are left out entirely when the list is null or empty, rather than sent
        // as an empty list with count 0. For example, three ads give num_ads "3".
        if (ads != null && ads.size() > 0)
        {
            parameters.put("ads", new JsonList(ads));
            parameters.put("num_ads", String.valueOf(ads.size()));
        }
        // Parent fields are added only when present, so content without a parent carries no parent
        // keys.
        if (content.getParentId() != null)
        {
            parameters.put("parent_id", content.getParentId());
        }
        if (content.getParentType() != null)
        {
            parameters.put("parent_type", content.getParentType());
        }
        // All parameters travel as one serialized JSON string inside a single request parameter,
        // not as separate fields.
        String json = parameters.toString();
        request.params.put("event_parameters", json);
        FillCallback callback = new FillCallback();
        // The event is logged before the request is queued, so the log entry exists however the
        // queued request ends.
        reporter.logEvent("register_vast_fill", request);
        reporter.client.enqueue(request, callback);
    }

    public VastFillPingback(String pingbackKey, boolean success, List ads)
    {
        this.pingbackKey = pingbackKey;
        this.success = success;
        this.ads = ads;
    }
}
