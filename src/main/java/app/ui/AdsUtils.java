package app.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.prinorix.app.App;

/**
 * The app's stored preferences, and the JSON serializer.
 */
public final class AdsUtils {

    public static Gson serializer = new GsonBuilder().create();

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

    /** The stored string, or null. */
    public static String getSetting(String key) {
        return getPreferences().getString(key, null);
    }

    /** The user owns a product of the store (the billing client's purchases). */
    public static boolean isPremium() {
        return !App.instance.appComponent.getProductStore().ownedProducts.isEmpty();
    }

    /** The child lock is on: links that leave the app are not followed. */
    public static boolean isRestricted() {
        return "YES".equals(getSetting("preschoolLock"));
    }
}
