/*
 * A singleton slot for the content item being watched; setCurrent and update both replace the item
 * outright, so nothing is merged with the previous value.
 */
package app.session;

import app.model.ContentMetadata;

/**
 * The item being watched, kept up to date with its position.
 */
public final class ContentState {
    public static final ContentState instance = new ContentState();

    private ContentMetadata current;

    private ContentState() {
    }

    public ContentMetadata getCurrent() {
        return current;
    }

    public void setCurrent(ContentMetadata item) {
        current = item;
    }

    public void update(ContentMetadata item) {
        current = item;
    }
}
