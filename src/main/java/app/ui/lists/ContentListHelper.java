/*
 * Copies one page's objects into a new list in the same order. It drops every object that is not a
 * ContentItem, nulls included, since instanceof is false for null.
 */
package app.ui.lists;

import app.config.model.SectionRow;
import app.content.ContentItem;
import app.download.model.PagedResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a page of a row's answer into the items the row shows.
 */
public final class ContentListHelper {

    private ContentListHelper() {
    }

    /** The page's items in order, without empty entries. */
    public static List<ContentItem> toRows(PagedResponse<ContentItem> page, SectionRow row) {
        List<ContentItem> items = new ArrayList<>();
        for (Object object : page.getObjects()) {
            if (object instanceof ContentItem) {
                items.add((ContentItem) object);
            }
        }
        return items;
    }
}
