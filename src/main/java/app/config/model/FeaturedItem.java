/*
 * Holds the id, title and link of one featured entry as plain strings.
 */
package app.config.model;

import java.io.Serializable;

/**
 * An item the configuration features.
 */
public class FeaturedItem implements Serializable {

    private String id;
    private String title;
    private String link;
}
