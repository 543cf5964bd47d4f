// Stand-in for the JSON library's field naming policy; hands on to com.google.gson.FieldNamingPolicy.
package e.j.e;

import com.google.gson.FieldNamingPolicy;

public enum d_2 {
    LOWER_CASE_WITH_UNDERSCORES(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);

    final FieldNamingPolicy gson;

    d_2(FieldNamingPolicy gson) { this.gson = gson; }
}
