/*
 * Works like JsonList for maps: entries keep insertion order, and toString serializes through a
 * shared Gson instance.
 */
package app.json;

import com.google.gson.Gson;

import java.util.LinkedHashMap;

/**
 * A JSON object built by name, in order of putting; toString gives its JSON text.
 */
public class JsonMap extends LinkedHashMap<String, Object> {

    private static final Gson GSON = new Gson();

    @Override
    public String toString() {
        return GSON.toJson(this);
    }
}
