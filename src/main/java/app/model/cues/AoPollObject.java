/*
 * Holds a poll choice's link, follow-up contents and vote count as read from the server.
 */
package app.model.cues;

import app.model.Content;

import java.util.ArrayList;
import java.util.List;

/**
 * One choice of a poll, with the votes counted for it so far. A choice may lead to a link or to
 * content of its own.
 */
public class AoPollObject extends Content {
    private String link;
    private List<Content> items;
    private int votes;

    public String getLink() {
        return link;
    }

    /** Never null. */
    public List<Content> getItems() {
        // Creates and keeps an empty list on the first call when the answer had none, so items
        // added to the returned list stay on the choice.
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public int getVotes() {
        return votes;
    }
}
