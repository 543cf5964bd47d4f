package app.json;

import org.json.JSONArray;

import java.util.List;

/**
 * A JSON array of a list's values.
 */
public class JsonList {
    final JSONArray array;

    public JsonList(List<?> values) {
        array = new JSONArray(values);
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
