/*
 * Maps the server's content_type string to the model class a content should be read into, and
 * tests whether a content is of a given kind. modelOf checks the kinds in declaration order and
 * returns the first match. When no kind matches, it picks a playable or plain class from the type
 * and the stream fields the JSON carries.
 */
package app.model;

import com.google.gson.JsonObject;

import app.model.cues.AoPoll;
import app.model.cues.AoPollObject;
import app.model.offer.OfferItem;
import app.model.offer.ProductOffer;

import java.util.Arrays;
import java.util.List;

/**
 * The kinds of content that have a model class of their own, by the server's content_type.
 */
public enum ContentType {
    CUE_PRODUCT("cue_product", ProductOffer.class),
    POLL("poll", AoPoll.class),
    POLL_CHOICE("poll_choice", AoPollObject.class),
    PRODUCT_OFFERING("product_offering", OfferItem.class);

    /**
     * Types that count as playable even when the JSON carries no video_url or stream_url field.
     */
    private static final List<String> PLAYABLE = Arrays.asList("video", "episode", "audio");

    public final String name;
    public final Class<? extends Content> model;

    ContentType(String name, Class<? extends Content> model) {
        this.name = name;
        this.model = model;
    }

    /**
     * The comparison ignores case, so a content whose type is "Poll" matches POLL; a null content
     * gives false.
     */
    public boolean matches(Content content) {
        return content != null && name.equalsIgnoreCase(content.getContentType());
    }

    /**
     * The model class of a content as the server sends it: its kind's class, a playable item when
     * its type plays or it carries a stream, else plain content.
     */
    public static Class<? extends Content> modelOf(JsonObject json) {
        // The type is lowercased, so "POLL" still gives AoPoll. With no content_type field, the
        // type matches no kind and no playable type, so only the two URL fields decide; for
        // example, JSON holding only video_url gives ContentMetadata2.
        String type = json.has("content_type") ? json.get("content_type").getAsString().toLowerCase() : "";
        for (ContentType contentType : values()) {
            if (contentType.name.equals(type)) {
                return contentType.model;
            }
        }
        boolean playable = PLAYABLE.contains(type) || json.has("video_url") || json.has("stream_url");
        return playable ? ContentMetadata2.class : Content.class;
    }
}
