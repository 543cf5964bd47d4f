/*
 * Response with an optional next metadata entry and an array of suggested content, whose items
 * postProcess numbers from zero.
 */
package app.download.model;

import app.model.ContentMetadata2;
import app.model.Content;
import app.download.PostProcessable;

public class SuggestedResponse extends BaseMessageResponse implements PostProcessable {

    private static final Content[] EMPTY_CONTENT = new Content[0];
    private ObjectHolder<ContentMetadata2> next;
    private ObjectHolder<Content> suggested;

    @Override
    public void postProcess() {
        Content suggested[] = getSuggested();
        // getSuggested returns the shared empty array when the holder is missing, but returns null
        // when the holder has no array, so this check is needed.
        if (suggested != null) {
            for (int i = 0; i < suggested.length; i++) {
                suggested[i].setPosition(i);
            }
        }
    }

    public ContentMetadata2 getNext() {
        // Returns the next holder's first entry, or null when the holder is missing or its array
        // is missing or empty.
        return next != null ? next.first() : null;
    }

    public Content[] getSuggested() {
        return suggested == null ? EMPTY_CONTENT : suggested.getObjects();
    }

}
