/*
 * Calls finish on an AdSettingsEntry for its side effect and always returns Boolean.FALSE,
 * whatever finish did.
 */
package app.config;

import app.config.model.AdSettingsEntry;

import java.util.function.Function;

public final class SessionEndFunction implements Function
{
    public static final SessionEndFunction instance = new SessionEndFunction();

    @Override
    public final Object apply(Object o)
    {
        ((AdSettingsEntry) o).finish();
        return Boolean.FALSE;
    }
}
