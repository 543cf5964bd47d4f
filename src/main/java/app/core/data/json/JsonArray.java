/*
 * Wraps org.json's JSONArray so that values read come out wrapped through JsonObject.wrap, and
 * wrapped values written are stored unwrapped. The backing array only ever holds org.json's own
 * types.
 */
package app.core.data.json;

import com.prinorix.helpers.json.JSONException;

import org.json.JSONArray;

/**
 * A JSON array whose objects and arrays come out as JsonObject and JsonArray.
 */
public class JsonArray {
    final JSONArray array;

    public JsonArray() {
        array = new JSONArray();
    }

    /** Reads the JSON text; text that is not an array throws JSONException. */
    public JsonArray(String json) {
        try {
            array = new JSONArray(json);
        } catch (org.json.JSONException e) {
            // Rethrown as the app's own JSONException, which is unchecked since the constructor
            // declares no throws.
            throw new JSONException(e.getMessage());
        }
    }

    JsonArray(JSONArray array) {
        this.array = array;
    }

    public int length() {
        return array.length();
    }

    public Object get(int index) {
        // opt returns null for an index out of range instead of throwing.
        return JsonObject.wrap(array.opt(index));
    }

    public void put(Object value) {
        // Wrappers are unwrapped, so the inner JSONArray never holds a JsonObject or a JsonArray.
        // Any other value is passed on as it is.
        array.put(value instanceof JsonObject ? ((JsonObject) value).object
                : value instanceof JsonArray ? ((JsonArray) value).array : value);
    }
}
