/*
 * Function that casts its input to App and returns the activityStack held by its appComponent; any
 * non-App input throws ClassCastException.
 */
package app.ui.rx;

import com.prinorix.app.App;

import java.util.function.Function;

public final class AppFieldExtractor implements Function {

    public static final AppFieldExtractor INSTANCE = new AppFieldExtractor();

    @Override
    public Object apply(Object o) {
        App application = (App) o;
        return application.appComponent.activityStack;
    }
}
