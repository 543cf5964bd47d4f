package app.thumbnail;

import app.config.model.AdSettingsEntry;

import h.a.j0.g_2;

// just mapping a parameter to an integer

public final class DepthMapper implements g_2 {
    public static final DepthMapper INSTANCE = new DepthMapper();

    /**
     * Applies this function to the given argument.
     *
     * @param settings the function argument
     *
     * @return the function result
     */
    @Override public final Object apply(Object settings) {
        // Maps settings to the standard span used by StandardThumbnailSize.getSpan. Input other
        // than AdSettingsEntry throws ClassCastException.
        return (int) ((AdSettingsEntry) settings).getStandardSpan();
    }
}
