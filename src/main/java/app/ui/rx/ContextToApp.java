/*
 * Function that narrows a Context to App by casting; any other Context throws ClassCastException,
 * so callers must check the type before applying it.
 */
package app.ui.rx;

import android.content.Context;

import com.prinorix.app.App;

import java.util.function.Function;

public final class ContextToApp implements Function {

    public static final ContextToApp INSTANCE = new ContextToApp();

    @Override
    public Object apply(Object o) {
        Context context = (Context) o;
        return (App) context;
    }
}
