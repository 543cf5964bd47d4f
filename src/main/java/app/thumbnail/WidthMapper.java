package app.thumbnail;

import app.config.model.AdSettingsEntry;

import java.util.function.Function;

// just mapping a parameter to an integer

public final class WidthMapper implements Function {
    public static final WidthMapper INSTANCE = new WidthMapper();

    /**
     * Applies this function to the given argument.
     *
     * @param settings the function argument
     *
     * @return the function result
     */
    @Override public final Object apply(Object settings) {
        // Maps settings to the poster span used by PosterThumbnailSize.getSpan. Input other than
        // AdSettingsEntry throws ClassCastException.
        return (int) ((AdSettingsEntry) settings).getPosterSpan();
    }
}
