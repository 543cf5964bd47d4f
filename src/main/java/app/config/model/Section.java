/*
 * Holds one section of the configuration as Gson reads it. The fields are package-private so that
 * SectionFactory can build sections outside the configuration. getTitle falls back to the name and
 * getItems to an empty list, but getRows and getContents return null when their lists are absent,
 * so callers must check those two.
 */
package app.config.model;

import app.model.Content;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * A section of the configuration: a tab of the home screen with its rows, or a list of contents
 * (such as the items of a poll). A section bound to a service shows only while that service is on.
 */
public class Section implements Serializable {

    String name;
    String title;
    String type;
    String serviceName;
    String headerValue;
    /**
     * Primitive, so false when the configuration leaves it out.
     */
    boolean titleEnabled;
    List<SectionRow> rows;
    List<Content> contents;
    List<Content> items;

    public String getName() {
        return name;
    }

    /** The tab title, the name when the section has no title. */
    public String getTitle() {
        // A section with neither a title nor a name gives null.
        return title != null ? title : name;
    }

    public String getType() {
        return type;
    }

    public String getServiceName() {
        return serviceName;
    }

    /** What the tab header shows beside the title, such as an image url. */
    public String getHeaderValue() {
        return headerValue;
    }

    public boolean isTitleEnabled() {
        return titleEnabled;
    }

    public List<SectionRow> getRows() {
        return rows;
    }

    public List<Content> getContents() {
        return contents;
    }

    /** Never null. */
    public List<Content> getItems() {
        return items == null ? Collections.emptyList() : items;
    }
}
