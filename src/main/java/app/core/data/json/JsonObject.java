package app.core.data.json;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A JSON object; hands on to org.json. (Scaffold for the ads helper: only what the player files need to compile.)
 */
public class JsonObject {
    public final JSONObject object;

    JsonObject(JSONObject object) {
        this.object = object;
    }

    static Object wrap(Object value) {
        if (value instanceof JSONObject) {
            return new JsonObject((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return new JsonArray((JSONArray) value);
        }
        return value;
    }

    public boolean has(String name) {
        return object.has(name);
    }

    public Object get(String name) {
        return wrap(object.opt(name));
    }
}
