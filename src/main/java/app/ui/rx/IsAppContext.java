package app.ui.rx;

import android.content.Context;

import com.prinorix.app.App;

import h.a.j0.n_2;

public final class IsAppContext implements n_2 {

    public static final IsAppContext INSTANCE = new IsAppContext();

    @Override
    public boolean a(Object o) {
        Context context = (Context) o;
        // True only for the App instance itself, not for activities or other contexts.
        return context instanceof App;
    }
}
