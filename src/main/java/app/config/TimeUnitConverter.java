/*
 * A Function fixed to one TimeUnit that turns counts into millisecond longs.
 */
package app.config;

import java.util.concurrent.TimeUnit;
import java.util.function.Function;

/**
 * Converts an Integer count in the given unit to milliseconds, e.g. 300 SECONDS gives 300000L.
 */
public final class TimeUnitConverter implements Function {
    public final TimeUnit unit;

    public TimeUnitConverter(TimeUnit timeUnit) {
        unit = timeUnit;
    }

    @Override
    public final Object apply(Object o) {
        // The argument must be an Integer; it is widened to long before the conversion.
        return unit.toMillis(((Integer) o).longValue());
    }
}
