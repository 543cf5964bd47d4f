/*
 * Accepts a String equal to the key of the captured ContentMetadata2. A null argument throws
 * NullPointerException, because equals is called on it.
 */
package app.config;

import app.model.ContentMetadata2;

import java.util.function.Predicate;

public final class SameIdPredicate implements Predicate
{
    public final ContentMetadata2 target;

    @Override
    public final boolean test(Object o)
    {
        return ((String) o).equals(target.getKey());
    }

    public SameIdPredicate(ContentMetadata2 contentMetadata)
    {
        target = contentMetadata;
    }
}
