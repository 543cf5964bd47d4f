/*
 * Per-action limits of the social block, read as a map from action name to count.
 */
package app.config.model;

import java.io.Serializable;
import java.util.Map;
import java.util.Optional;

/**
 * The "social" block of the configuration: how many of each action (reaction, comment, share, ...)
 * a user may take.
 */
public class SocialSettings implements Serializable {

    private Map<String, Integer> actions;

    /**
     * A missing block comes back as an empty Optional, so callers never receive null.
     */
    public Optional<Map<String, Integer>> getActions() {
        return Optional.ofNullable(actions);
    }
}
