/*
 * Predicate that is true only when the given Context is an App; null yields false, and a
 * non-Context input throws ClassCastException.
 */
package app.ui.rx;

import android.content.Context;

import com.prinorix.app.App;

import java.util.function.Predicate;

public final class IsAppContext implements Predicate {

    public static final IsAppContext INSTANCE = new IsAppContext();

    @Override
    public boolean test(Object o) {
        Context context = (Context) o;
        return context instanceof App;
    }
}
