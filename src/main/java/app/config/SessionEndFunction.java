package app.config;

import app.config.model.AdSettingsEntry;

import h.a.j0.g_2;

/**
 * Finishes the entry as a side effect and always returns FALSE, whatever the entry's state.
 */
public final class SessionEndFunction implements g_2
{
    public static final SessionEndFunction instance = new SessionEndFunction();

    @Override
    public final Object apply(Object o)
    {
        ((AdSettingsEntry) o).finish();
        return Boolean.FALSE;
    }
}
