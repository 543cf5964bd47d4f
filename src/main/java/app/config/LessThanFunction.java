/*
 * Maps a boxed Long to Boolean true when it is strictly below the threshold. With threshold 10, 9
 * gives true and 10 gives false.
 */
package app.config;

import java.util.function.Function;

public final class LessThanFunction implements Function
{
    public final long threshold;

    @Override
    public final Object apply(Object o)
    {
        return (Long) o < threshold;
    }

    public LessThanFunction(long threshold)
    {
        this.threshold = threshold;
    }
}
