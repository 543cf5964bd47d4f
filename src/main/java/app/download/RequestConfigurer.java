/*
 * Consumer that fills in an ApiRequest with the given items and event and sends it through the
 * reporter's client. The result is parsed as a PurchaseResponse and handed to the listener.
 */
package app.download;

import java.util.List;
import java.util.function.Consumer;

import app.download.model.PurchaseResponse;
import app.download.request.ApiRequest;
import app.download.request.TypedResultCallback;

public final class RequestConfigurer implements Consumer {
    public final AdEventReporter reporter;
    public final List items;
    public final String event;
    public final ResultListener listener;

    public RequestConfigurer(AdEventReporter reporter, List items, String event, ResultListener listener) {
        this.reporter = reporter;
        this.items = items;
        this.event = event;
        this.listener = listener;
    }

    /**
     * Consume the given value.
     *
     * @param value the value
     */
    @Override public final void accept(Object value) {
        ApiRequest request = (ApiRequest) value;
        // Items and event are added before enqueue because NetworkClient.enqueue builds the
        // request at that point, and later changes would not be sent.
        reporter.addItems(request, items);
        TypedResultCallback callback = new TypedResultCallback<>(PurchaseResponse.class, listener);
        reporter.addEvent(event, request);
        reporter.client.enqueue(request, callback);
    }
}
