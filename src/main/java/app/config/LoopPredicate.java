/*
 * Accepts an AdCue whose cue type is exactly "loop". The literal is compared first, so a null type
 * gives false instead of throwing.
 */
package app.config;

import app.content.cue.AdCue;

import java.util.function.Predicate;

public final class LoopPredicate implements Predicate
{
    public static final LoopPredicate instance = new LoopPredicate();

    @Override
    public final boolean test(Object o)
    {
        return "loop".equals(((AdCue) o).getCueType());
    }
}
