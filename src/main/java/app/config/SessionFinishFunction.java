package app.config;

import app.content.cue.AdCue;

import h.a.j0.g_2;

/**
 * Marks the cue finished in place and returns the same instance rather than a copy.
 */
public final class SessionFinishFunction implements g_2
{
    public static final SessionFinishFunction instance = new SessionFinishFunction();

    @Override
    public final Object apply(Object o)
    {
        AdCue cue = (AdCue) o;
        cue.markPlayed();
        return cue;
    }
}
