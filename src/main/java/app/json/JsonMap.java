package app.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object built key by key; toString gives its JSON text.
 */
public class JsonMap {
    private final JSONObject object = new JSONObject();

    public void put(String key, Object value) {
        try {
            object.put(key, value instanceof JsonList ? ((JsonList) value).array : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
