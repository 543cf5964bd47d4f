package app.config;

import app.model.ContentMetadata2;

import h.a.j0.n_2;

/**
 * Stateless; keeps only metadata that has the "linear" type.
 */
public final class LinearPredicate implements n_2
{
    public static final LinearPredicate instance = new LinearPredicate();

    @Override
    public final boolean a(Object o)
    {
        return ((ContentMetadata2) o).hasType("linear");
    }
}
