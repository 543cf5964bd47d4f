/*
 * Accepts an AdCue whose session count is not zero; negative counts pass as well, since only zero
 * is rejected.
 */
package app.config;

import app.content.cue.AdCue;

import java.util.function.Predicate;

public final class HasSessionPredicate implements Predicate
{
    public static final HasSessionPredicate instance = new HasSessionPredicate();

    @Override
    public final boolean test(Object o)
    {
        return ((AdCue) o).getSessionCount() != 0;
    }
}
