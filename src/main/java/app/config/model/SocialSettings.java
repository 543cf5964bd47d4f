package app.config.model;

import h.a.t;

import java.io.Serializable;
import java.util.Map;

/**
 * The "social" block of the configuration: how many of each action (reaction, comment, share, ...)
 * a user may take.
 */
public class SocialSettings implements Serializable {

    private Map<String, Integer> actions;

    public t<Map<String, Integer>> getActions() {
        return t.g(actions);
    }
}
