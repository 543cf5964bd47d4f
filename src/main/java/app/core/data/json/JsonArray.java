package app.core.data.json;

import com.prinorix.helpers.json.JSONException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A JSON array; hands on to org.json. (Scaffold for the ads helper: only what the player files need to compile.)
 */
public class JsonArray {
    public final JSONArray array;

    public JsonArray() {
        array = new JSONArray();
    }

    public JsonArray(String text) throws JSONException {
        try {
            array = new JSONArray(text);
        } catch (org.json.JSONException e) {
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
        return JsonObject.wrap(array.opt(index));
    }

    public void put(Object value) {
        array.put(value instanceof JsonObject ? ((JsonObject) value).object : value instanceof JsonArray ? ((JsonArray) value).array : value);
    }
}
