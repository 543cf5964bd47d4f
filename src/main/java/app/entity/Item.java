package app.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;

import app.model.Content;
import app.model.ContentMetadata2;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

/**
 * Anything a page of the server's answer holds. A page's objects are read as playable items when
 * their type plays (video, episode, audio) or they carry a stream, else as plain content.
 */
@JsonAdapter(Item.Reader.class)
public abstract class Item {

    public static class Reader implements JsonDeserializer<Item> {
        private static final List<String> PLAYABLE = Arrays.asList("video", "episode", "audio");

        @Override
        public Item deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JsonObject object = json.getAsJsonObject();
            String type = object.has("content_type") ? object.get("content_type").getAsString().toLowerCase() : "";
            boolean playable = PLAYABLE.contains(type) || object.has("video_url") || object.has("stream_url");
            return context.deserialize(json, playable ? ContentMetadata2.class : Content.class);
        }
    }
}
