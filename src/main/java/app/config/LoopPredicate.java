package app.config;

import app.content.cue.AdCue;

import h.a.j0.n_2;

public final class LoopPredicate implements n_2
{
    public static final LoopPredicate instance = new LoopPredicate();

    @Override
    public final boolean a(Object o)
    {
        return "loop".equals(((AdCue) o).getCueType());
    }
}
