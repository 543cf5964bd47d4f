/*
 * Holds Entry, a name and value pair of strings that the configuration can list.
 */
package app.config.model;

import java.io.Serializable;

/**
 * Named entries of the configuration.
 */
public class Registry {

    public static class Entry implements Serializable {
        public String name;
        public String value;
    }
}
