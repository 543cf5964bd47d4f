/*
 * Adds parameters to a request through applyTo, and names the API calls it concerns in keys.
 */
package app.download.content;

import app.download.request.ApiRequest;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

/**
 * Something that adds to the requests of some API calls; keys names those calls.
 */
public abstract class ContentItem {

    public final Collection<String> keys;

    protected ContentItem(String... keys) {
        // The names are copied into a set, so duplicates collapse to one.
        this.keys = new HashSet<>(Arrays.asList(keys));
    }

    public abstract void applyTo(ApiRequest request);
}
