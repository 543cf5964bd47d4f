package app.config;

import h.a.j0.g_2;

/**
 * Strict bound that returns a Boolean: with threshold 100, 100 gives false and 99 gives true.
 */
public final class LessThanFunction implements g_2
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
