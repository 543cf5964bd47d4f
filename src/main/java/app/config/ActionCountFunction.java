/*
 * Raw Function that reads one action type's count out of a map from type names to counts.
 */
package app.config;

import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/**
 * Reads the count of one action type from the social actions map, keyed by the lower-case type
 * name ("reaction", "comment", ...). A missing entry gives null.
 */
public final class ActionCountFunction implements Function {
    public final ConfigLoader.ActionType actionType;

    public ActionCountFunction(ConfigLoader.ActionType actionType) {
        this.actionType = actionType;
    }

    @Override
    public final Object apply(Object o) {
        // Lower-cased with Locale.US so the key does not change with the device locale: a constant
        // named COMMENT reads the key comment. The input must be such a map or the cast throws.
        return ((Map<String, Integer>) o).get(actionType.name().toLowerCase(Locale.US));
    }
}
