/*
 * Reads and writes server content with Gson through a type adapter factory. On reading, the whole
 * JSON object is parsed first and ContentType.modelOf picks a class from it. A subclass is then
 * read with its own adapter, while plain Content falls back to Gson's reflective delegate. Writing
 * uses the runtime class of the value, so a subclass's fields are written too. The transient
 * position and loaded fields are local state that neither Gson nor Java serialization keeps.
 */
package app.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import app.content.ContentItem;
import app.model.gamification.PointsBalance;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * An item of content as the server sends it: a video, show, episode, game, book, poll or post.
 * Read as the model class of its kind (ContentType.modelOf).
 */
@JsonAdapter(Content.Reader.class)
public class Content extends ContentItem implements Serializable {
    private String id;
    String title;
    private String contentType;
    private String parentId;
    private String parentType;
    private String imageUrl;
    private String posterUrl;
    private boolean locked;
    private int index;
    /**
     * Each child is read through this same reader, so children also get their kind's class.
     */
    private List<Content> children;
    private PointsBalance points;
    private transient int position;
    private transient boolean loaded;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContentType() {
        return contentType;
    }

    public String getParentId() {
        return parentId;
    }

    public String getParentType() {
        return parentType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public boolean isLocked() {
        return locked;
    }

    public int getIndex() {
        return index;
    }

    public List<Content> getChildren() {
        // Created lazily, so callers always get a list; adding to it changes this content.
        if (children == null) {
            children = new ArrayList<>();
        }
        return children;
    }

    public Optional<PointsBalance> getPoints() {
        // Empty when the JSON had no points.
        return Optional.ofNullable(points);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /** Reads a content as the model class of its kind; other content is read field by field. */
    public static class Reader implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // The delegate skips this factory, so plain reads and writes don't come back here and
            // recurse.
            TypeAdapter<T> plain = gson.getDelegateAdapter(this, type);
            TypeAdapter<JsonElement> tree = gson.getAdapter(JsonElement.class);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    if (value == null || value.getClass() == Content.class) {
                        plain.write(out, value);
                    } else {
                        gson.toJson(value, value.getClass(), out);
                    }
                }

                @Override
                @SuppressWarnings("unchecked")
                public T read(JsonReader in) throws IOException {
                    JsonElement json = tree.read(in);
                    // Arrays, primitives and JSON null aren't objects, so they go to the delegate
                    // unchanged.
                    if (json == null || !json.isJsonObject()) {
                        return plain.fromJsonTree(json);
                    }
                    Class<? extends Content> model = ContentType.modelOf(json.getAsJsonObject());
                    // The cast assumes the chosen model is assignable to the requested type.
                    return model == Content.class ? plain.fromJsonTree(json) : (T) gson.fromJson(json, model);
                }
            };
        }
    }
}
