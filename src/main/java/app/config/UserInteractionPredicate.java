/*
 * Accepts an AdCue whose cue type is exactly "user_interaction", case-sensitive. A null type gives
 * false; HasEarnedPredicate relies on this test.
 */
package app.config;

import app.content.cue.AdCue;

import java.util.function.Predicate;

public final class UserInteractionPredicate implements Predicate
{
    public static final UserInteractionPredicate instance = new UserInteractionPredicate();

    @Override
    public final boolean test(Object o)
    {
        return "user_interaction".equals(((AdCue) o).getCueType());
    }
}
