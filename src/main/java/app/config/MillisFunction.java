/*
 * Converts a boxed Integer amount in the configured TimeUnit to milliseconds, returned as a boxed
 * Long. For example, SECONDS with 3 gives 3000.
 */
package app.config;

import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public final class MillisFunction implements Function
{
    public final TimeUnit unit;

    public MillisFunction(TimeUnit timeUnit)
    {
        unit = timeUnit;
    }

    @Override
    public final Object apply(Object o)
    {
        return unit.toMillis(((Integer) o).intValue());
    }
}
