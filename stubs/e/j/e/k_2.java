// Stand-in for the JSON library's main object; hands on to com.google.gson.Gson.
package e.j.e;

import com.google.gson.Gson;

public final class k_2 {
    final Gson gson;

    k_2(Gson gson) { this.gson = gson; }

    /** toJson */
    public String i(Object value) { return gson.toJson(value); }

    /** Parses JSON text into the class. */
    public <T> T fromJson(String json, Class<T> type) { return gson.fromJson(json, type); }
}
