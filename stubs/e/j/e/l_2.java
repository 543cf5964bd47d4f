// Stand-in for the JSON library's builder; hands on to com.google.gson.GsonBuilder.
package e.j.e;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class l_2 {
    /** Type adapter factories. */
    public final List<TypeAdapterFactory> e_4 = new ArrayList<>();
    /** Field naming policy; the field's own name when null. */
    public d_2 c;
    /** Serialize nulls. */
    public boolean j;

    /** create */
    public k_2 a() {
        GsonBuilder b = new GsonBuilder();
        FieldNamingPolicy policy = c == null ? FieldNamingPolicy.IDENTITY : c.gson;
        // a field's e.j.e.a0.c_2 names it, as the library's own annotation does
        b.setFieldNamingStrategy(f -> f.isAnnotationPresent(e.j.e.a0.c_2.class)
                ? f.getAnnotation(e.j.e.a0.c_2.class).value() : policy.translateName(f));
        b.registerTypeAdapter(s.class, new TypeAdapter<s>() {
            @Override
            public void write(JsonWriter out, s value) throws IOException {
                TypeAdapters.JSON_ELEMENT.write(out, value == null ? JsonNull.INSTANCE : value.gson);
            }

            @Override
            public s read(JsonReader in) throws IOException {
                JsonElement element = TypeAdapters.JSON_ELEMENT.read(in);
                return element == null || element.isJsonNull() ? null : new s(element);
            }
        });
        for (TypeAdapterFactory factory : e_4) b.registerTypeAdapterFactory(factory);
        if (j) b.serializeNulls();
        return new k_2(b.create());
    }
}
