/*
 * Turns an answer's JSON element into a ContentMetadata2 with the shared answer Gson, so field
 * names follow its underscore policy.
 */
package app.download.json;

import app.download.request.ResponseHandler;
import app.model.ContentMetadata2;

import com.google.gson.JsonElement;

/**
 * Reads a JSON element of an answer (a page's next or previous item) as a playable item.
 */
public final class MetadataParser {

    private MetadataParser() {
    }

    /** Null for a missing element. */
    public static ContentMetadata2 parse(JsonElement element) {
        // The element is turned back into JSON text and parsed again. A JSON null element gives
        // the text "null", which Gson also reads as null.
        return element == null ? null : ResponseHandler.GSON.fromJson(element.toString(), ContentMetadata2.class);
    }
}
