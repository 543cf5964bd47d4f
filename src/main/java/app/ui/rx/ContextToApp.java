package app.ui.rx;

import android.content.Context;

import com.prinorix.app.App;

import h.a.j0.g_2;

public final class ContextToApp implements g_2 {

    public static final ContextToApp INSTANCE = new ContextToApp();

    @Override
    public Object apply(Object o) {
        Context context = (Context) o;
        // Throws ClassCastException unless the context is the App instance. IsAppContext tests the
        // same condition.
        return (App) context;
    }
}
