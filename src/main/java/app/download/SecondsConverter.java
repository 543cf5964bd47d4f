package app.download;

import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public final class SecondsConverter implements Function {
    public final TimeUnit unit;

    public SecondsConverter(TimeUnit unit) {
        this.unit = unit;
    }

    /**
     * Applies this function to the given argument.
     *
     * @param value the function argument
     *
     * @return the function result
     */
    @Override public final Object apply(Object value) {
        // Truncates to whole seconds, so 1500 milliseconds gives 1. The input must be an Integer.
        return this.unit.toSeconds(((Integer) value).intValue());
    }
}
