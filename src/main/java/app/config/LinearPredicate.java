/*
 * Accepts ContentMetadata2 items for which hasType("linear") holds; any other argument type fails
 * the cast.
 */
package app.config;

import app.model.ContentMetadata2;

import java.util.function.Predicate;

public final class LinearPredicate implements Predicate
{
    public static final LinearPredicate instance = new LinearPredicate();

    @Override
    public final boolean test(Object o)
    {
        return ((ContentMetadata2) o).hasType("linear");
    }
}
