/*
 * Marks an AdCue as played and returns that same cue, so the mutation can run inside a mapping
 * chain.
 */
package app.config;

import app.content.cue.AdCue;

import java.util.function.Function;

public final class SessionFinishFunction implements Function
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
