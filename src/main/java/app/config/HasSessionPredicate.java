package app.config;

import app.content.cue.AdCue;

import h.a.j0.n_2;

/**
 * Stateless; true for any nonzero session count, including negative counts.
 */
public final class HasSessionPredicate implements n_2
{
    public static final HasSessionPredicate instance = new HasSessionPredicate();

    @Override
    public final boolean a(Object o)
    {
        return ((AdCue) o).getSessionCount() != 0;
    }
}
