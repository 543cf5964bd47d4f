/*
 * Consumer that lets each ContentItem it receives apply itself to the one ApiRequest held here.
 */
package app.download;

import app.download.request.ApiRequest;
import app.download.content.ContentItem;

import java.util.function.Consumer;

public final class ResponseConsumer implements Consumer {
    public final ApiRequest request;

    public ResponseConsumer(ApiRequest request) {
        this.request = request;
    }

    /**
     * Consume the given value.
     *
     * @param item the value
     */
    @Override public final void accept(Object item) {
        ((ContentItem) item).applyTo(this.request);
    }
}
