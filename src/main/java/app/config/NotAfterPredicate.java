/*
 * Accepts a boxed Long at or below the threshold, inclusive. With threshold 10, both 9 and 10 pass
 * and 11 fails.
 */
package app.config;

import java.util.function.Predicate;

public final class NotAfterPredicate implements Predicate
{
    public final long threshold;

    @Override
    public final boolean test(Object o)
    {
        return (Long) o <= threshold;
    }

    public NotAfterPredicate(long threshold)
    {
        this.threshold = threshold;
    }
}
