// Stand-in for the JSON library's tree element; hands on to com.google.gson.JsonElement.
package e.j.e;

import com.google.gson.JsonElement;

public final class s {
    final JsonElement gson;

    s(JsonElement gson) { this.gson = gson; }

    /** The element as JSON text. */
    @Override
    public String toString() { return gson.toString(); }
}
