/*
 * Holds what the app opens after start: a link, or else the first of the contents. setLink can
 * replace the link after reading, and getContents turns a missing list into an empty one, so
 * callers can index or loop without a null check.
 */
package app.config.model;

import app.model.Content;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * What the app opens once it has started: a link, or else the first of the contents. A non-empty
 * id makes it open only once.
 */
public class LaunchParameters implements Serializable {

    private String id;
    private String link;
    private List<Content> contents;

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /** Never null. */
    public List<Content> getContents() {
        return contents == null ? Collections.emptyList() : contents;
    }
}
