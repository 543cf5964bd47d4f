/*
 * Wraps org.json's JSONObject; wrap turns nested objects and arrays into the app's wrapper types,
 * and JsonArray uses it too.
 */
package app.core.data.json;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A JSON object whose objects and arrays come out as JsonObject and JsonArray.
 */
public class JsonObject {
    final JSONObject object;

    JsonObject(JSONObject object) {
        this.object = object;
    }

    static Object wrap(Object value) {
        // Values that are neither an object nor an array (strings, numbers, null) pass through
        // unchanged.
        return value instanceof JSONObject ? new JsonObject((JSONObject) value)
                : value instanceof JSONArray ? new JsonArray((JSONArray) value) : value;
    }

    public boolean has(String name) {
        return object.has(name);
    }

    public Object get(String name) {
        // A missing name gives null, because opt does not throw.
        return wrap(object.opt(name));
    }
}
