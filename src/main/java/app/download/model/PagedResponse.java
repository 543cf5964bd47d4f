/*
 * Holds one page of items with paging data: start index, result counts, next and previous markers,
 * an optional parent, an error, and empty-state text and icon. postProcess stamps each Content
 * item with its index in the page. toString serialises the whole response with a dedicated Gson
 * that writes nulls and lower-case-with-underscores field names.
 */
package app.download.model;

import app.download.PostProcessable;
import app.download.ResponseError;
import app.download.json.LogTypeAdapterFactory;
import app.download.json.MetadataParser;
import app.model.Content;
import app.model.ContentMetadata2;
import app.entity.Item;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class PagedResponse<T extends Item> extends BaseMessageResponse implements PostProcessable {

    private static final Gson LOG_GSON;

    private String emptyIcon;
    private String emptyText;
    private ResponseError error;
    @SerializedName("msg")
    private String message;
    /**
     * Kept as raw JSON and parsed again on each getNext or getPrevious call, so the result is not
     * cached.
     */
    private JsonElement next;
    private Item parent;
    private JsonElement previous;
    private int startIndex;
    private List<? extends Item> objects;
    @SerializedName("num_results")
    private int objectCount;
    private int totalResults;

    static {
        // Built once for the class. serializeNulls makes absent fields appear as null in the
        // logged text instead of being dropped.
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapterFactory(new LogTypeAdapterFactory());
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        builder.serializeNulls();
        LOG_GSON = builder.create();
    }

    public PagedResponse() {
    }

    @Override
    public void postProcess() {
        if (objects != null) {
            // Positions are indices in the objects list and count non-Content items too: in
            // [Content, other, Content] the two Content items get 0 and 2.
            for (int i = 0; i < objects.size(); i++) {
                Item item = objects.get(i);
                if (item instanceof Content) {
                    ((Content) item).setPosition(i);
                }
            }
        }
    }

    public String getEmptyIcon() {
        return emptyIcon;
    }

    public String getEmptyText() {
        return emptyText;
    }

    public ResponseError getError() {
        return error;
    }

    public Optional<T> getFirstObject() {
        // The element type is not checked here; the cast only assumes it.
        T first = objects == null || objects.isEmpty() ? null : (T) objects.get(0);
        return Optional.ofNullable(first);
    }

    public String getMessage() {
        return message;
    }

    public ContentMetadata2 getNext() {
        return MetadataParser.parse(next);
    }

    public List<T> getObjects() {
        // Never returns null; a missing list becomes an empty immutable list.
        return (List<T>) Optional.ofNullable(objects).orElse(Collections.emptyList());
    }

    public Optional<Item> getParent() {
        return Optional.ofNullable(parent);
    }

    public ContentMetadata2 getPrevious() {
        return MetadataParser.parse(previous);
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getTotalResults() {
        return totalResults;
    }

    public boolean hasError() {
        return error != null;
    }

    @Override
    public String toString() {
        return LOG_GSON.toJson(this);
    }

    /**
     * Copies the items and assigns their positions. Both the page count and the total are then set
     * to the number of items, so the total equals this page's size.
     */
    public PagedResponse(final Collection<T> items) {
        objects = new ArrayList<>(items);
        postProcess();
        objectCount = items.size();
        totalResults = objectCount;
    }

}
