package app.config;

import app.config.model.Section;

import h.a.j0.n_2;

/**
 * Stateless; matches "user" in any case, such as "USER"; a null type gives false.
 */
public final class UserTypePredicate implements n_2
{
    public static final UserTypePredicate instance = new UserTypePredicate();

    @Override
    public final boolean a(Object o)
    {
        return "user".equalsIgnoreCase(((Section) o).getType());
    }
}
