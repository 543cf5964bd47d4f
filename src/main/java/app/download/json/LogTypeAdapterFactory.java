/*
 * Makes Gson write long strings shortened, for logging; other types are left to Gson's own
 * adapters.
 */
package app.download.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * For logging answers: strings longer than MAX_LENGTH are cut and marked with "...".
 */
public class LogTypeAdapterFactory implements TypeAdapterFactory {

    public static final int MAX_LENGTH = 80;

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (type.getRawType() != String.class) {
            // Returning null makes Gson use the next factory for any type that is not String.
            return null;
        }
        // The delegate skips this factory, so getting the string adapter does not call back into
        // create.
        TypeAdapter<String> strings = gson.getDelegateAdapter(this, TypeToken.get(String.class));
        return (TypeAdapter<T>) new TypeAdapter<String>() {
            @Override
            public void write(JsonWriter out, String value) throws IOException {
                // A 100-character string is written as its first 80 characters plus "...", 83 in
                // all. One of exactly 80 characters, or null, is written unchanged. Reading never
                // shortens anything.
                strings.write(out, value != null && value.length() > MAX_LENGTH ? value.substring(0, MAX_LENGTH) + "..." : value);
            }

            @Override
            public String read(JsonReader in) throws IOException {
                return strings.read(in);
            }
        };
    }
}
