package app.download;

import app.config.model.AdSettingsEntry;

import h.a.j0.n_2;

public final class ClearingPredicate implements n_2 {
    public static final ClearingPredicate INSTANCE = new ClearingPredicate();

    /**
     * Test the given input value and return a boolean.
     *
     * @param settings the value
     *
     * @return the boolean
     */
    @Override public final boolean a(Object settings) {
        ((AdSettingsEntry) settings).checkClearing();
        // Always false. The check runs for its side effect, so every item is rejected.
        return false;
    }
}
