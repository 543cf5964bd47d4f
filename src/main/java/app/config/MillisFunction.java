package app.config;

import h.a.j0.g_2;

import java.util.concurrent.TimeUnit;

/**
 * Converts an Integer count in the given unit to milliseconds, e.g. 30 SECONDS gives 30000L.
 */
public final class MillisFunction implements g_2
{
    public final TimeUnit unit;

    public MillisFunction(TimeUnit timeUnit)
    {
        unit = timeUnit;
    }

    @Override
    public final Object apply(Object o)
    {
        // A null input throws NullPointerException when it is unboxed.
        return unit.toMillis(((Integer) o).intValue());
    }
}
