/*
 * Plain holder of two private strings, with no accessors or logic.
 */
package app.config.data;

/**
 * A content category of the configuration.
 */
public class Category {

    private String id;
    private String title;
}
