/*
 * Every JSON value read where an Item is expected goes through Content's own reading, so a page's
 * objects come back as the content model their kind picks.
 */
package app.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;

import app.model.Content;

import java.lang.reflect.Type;

/**
 * Anything a page of the server's answer holds. A page's objects are read as content, whose own
 * reader picks the model class (ContentType.modelOf).
 */
@JsonAdapter(Item.Reader.class)
public abstract class Item {

    public static class Reader implements JsonDeserializer<Item> {
        @Override
        public Item deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // typeOfT is ignored, so every Item subtype is read through Content.
            return context.deserialize(json, Content.class);
        }
    }
}
