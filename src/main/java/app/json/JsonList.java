/*
 * Copies the given values into a list whose toString serializes it with one shared Gson, so string
 * concatenation yields JSON.
 */
package app.json;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * A JSON array of the list's values; toString gives its JSON text.
 */
public class JsonList extends ArrayList<Object> {

    private static final Gson GSON = new Gson();

    public JsonList(List<?> values) {
        super(values);
    }

    @Override
    public String toString() {
        return GSON.toJson(this);
    }
}
