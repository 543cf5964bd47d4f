package app.config;

import app.model.ContentMetadata2;

import java.util.function.Function;

/**
 * Stateless; the cast throws ClassCastException for anything that is not ContentMetadata2.
 */
public final class AsVideoFunction implements Function
{
    public static final AsVideoFunction instance = new AsVideoFunction();

    @Override
    public final Object apply(Object o)
    {
        return (ContentMetadata2) o;
    }
}
