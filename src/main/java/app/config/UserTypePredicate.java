/*
 * Accepts a Section whose type is "user" in any case, so "USER" also matches; a null type gives
 * false.
 */
package app.config;

import app.config.model.Section;

import java.util.function.Predicate;

public final class UserTypePredicate implements Predicate
{
    public static final UserTypePredicate instance = new UserTypePredicate();

    @Override
    public final boolean test(Object o)
    {
        return "user".equalsIgnoreCase(((Section) o).getType());
    }
}
