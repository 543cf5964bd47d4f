package app.config;

import h.a.j0.n_2;

/**
 * Inclusive bound: with threshold 100, 100 passes and 101 fails.
 */
public final class NotAfterPredicate implements n_2
{
    public final long threshold;

    @Override
    public final boolean a(Object o)
    {
        // A null input throws NullPointerException when it is unboxed.
        return (Long) o <= threshold;
    }

    public NotAfterPredicate(long threshold)
    {
        this.threshold = threshold;
    }
}
