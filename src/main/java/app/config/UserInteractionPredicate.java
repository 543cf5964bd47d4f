package app.config;

import app.content.cue.AdCue;

import h.a.j0.n_2;

/**
 * Exact, case-sensitive match; a null type gives false because the literal is the receiver.
 */
public final class UserInteractionPredicate implements n_2
{
    public static final UserInteractionPredicate instance = new UserInteractionPredicate();

    @Override
    public final boolean a(Object o)
    {
        return "user_interaction".equals(((AdCue) o).getCueType());
    }
}
