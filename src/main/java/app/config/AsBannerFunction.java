package app.config;

import app.content.cue.AdEntry;

import h.a.j0.g_2;

/**
 * Stateless; the cast throws ClassCastException for anything that is not an AdEntry.
 */
public final class AsBannerFunction implements g_2
{
    public static final AsBannerFunction instance = new AsBannerFunction();

    @Override
    public final Object apply(Object o)
    {
        return (AdEntry) o;
    }
}
