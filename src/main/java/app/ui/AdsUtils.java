package app.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.prinorix.app.App;

/**
 * The app's stored preferences, and the JSON serializer.
 */
public final class AdsUtils {

    public static e.j.e.k_2 serializer = new e.j.e.l_2().a();

    private AdsUtils() {
    }

    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(App.instance);
    }

    public static long getLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    /** (Scaffold for the ads helper.) */
    public static boolean isRestricted() {
        return false;
    }

    /** The stored string, or null. */
    public static String getSetting(String key) {
        return getPreferences().getString(key, null);
    }
}
