package app.download;

import app.config.model.AdSettingsEntry;

import java.util.function.Predicate;

public final class ClearingPredicate implements Predicate {
    public static final ClearingPredicate INSTANCE = new ClearingPredicate();

    /**
     * Test the given input value and return a boolean.
     *
     * @param settings the value
     *
     * @return the boolean
     */
    @Override public final boolean test(Object settings) {
        ((AdSettingsEntry) settings).checkClearing();
        // Always false. The check runs for its side effect, so every item is rejected.
        return false;
    }
}
