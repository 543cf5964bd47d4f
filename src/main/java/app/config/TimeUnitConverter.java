package app.config;

import h.a.j0.g_2;

import java.util.concurrent.TimeUnit;

/**
 * Converts an Integer count in the given unit to milliseconds, e.g. 300 SECONDS gives 300000L.
 */
public final class TimeUnitConverter implements g_2 {
    public final TimeUnit unit;

    public TimeUnitConverter(TimeUnit timeUnit) {
        unit = timeUnit;
    }

    @Override
    public final Object apply(Object o) {
        return unit.toMillis(((Integer) o).longValue());
    }
}
