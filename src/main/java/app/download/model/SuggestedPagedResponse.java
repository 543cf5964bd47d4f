/*
 * Paged content response that also carries a suggested list. postProcess numbers the page items
 * first and then the suggestions, each starting from zero.
 */
package app.download.model;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.model.Content;

public class SuggestedPagedResponse extends PagedResponse<Content> {

    private ObjectHolder<Content> suggested;

    @Override
    public void postProcess() {
        // The parent pass runs first so page items are numbered before the suggestions.
        super.postProcess();
        List<Content> suggestions = getSuggested();
        Content content;
        for (int i = 0; i < suggestions.size(); i++) {
            content = suggestions.get(i);
            content.setPosition(i);
        }
    }

    public List<Content> getSuggested() {
        // Returns an empty list when the holder or its array is missing. Otherwise Arrays.asList
        // gives a view over the holder's array, so positions set through it land on the held
        // objects.
        return suggested != null && suggested.getObjects() != null ? Arrays.asList(suggested.getObjects()) : Collections.<Content>emptyList();
    }

}
