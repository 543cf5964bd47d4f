package app.thumbnail;

import app.config.model.AdSettingsEntry;

import java.util.function.Function;

// just mapping a parameter to an integer

public final class AspectMapper implements Function {
    public static final AspectMapper INSTANCE = new AspectMapper();

    /**
     * Applies this function to the given argument.
     *
     * @param settings the function argument
     *
     * @return the function result
     */
    @Override public final Object apply(Object settings) {
        // Maps settings to the widescreen span used by WidescreenThumbnailSize.getSpan. Input
        // other than AdSettingsEntry throws ClassCastException.
        return (int) ((AdSettingsEntry) settings).getWidescreenSpan();
    }
}
