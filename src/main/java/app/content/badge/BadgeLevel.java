/*
 * A row badge's level, as a number with a display name, held for serialization.
 */
package app.content.badge;

import java.io.Serializable;

/**
 * The level a row's badge shows: its number and its name.
 */
public class BadgeLevel implements Serializable {
    private int level;
    private String name;

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }
}
