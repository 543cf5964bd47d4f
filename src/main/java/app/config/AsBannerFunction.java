package app.config;

import app.content.cue.AdEntry;

import java.util.function.Function;

/**
 * Stateless; the cast throws ClassCastException for anything that is not an AdEntry.
 */
public final class AsBannerFunction implements Function
{
    public static final AsBannerFunction instance = new AsBannerFunction();

    @Override
    public final Object apply(Object o)
    {
        return (AdEntry) o;
    }
}
