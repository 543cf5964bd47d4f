/*
 * Data only: two private string fields and no methods.
 */
package app.config.data;

/**
 * An entry of the app's menu: its title and the link it opens.
 */
public class MenuItem {

    private String title;
    private String link;
}
