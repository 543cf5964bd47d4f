/*
 * Reads the advertising id from Settings.Secure and stores it in holder.idfa, the same target
 * AdvertisingIdFetcher fills from Google Play Services. When limit_ad_tracking is nonzero the
 * constant id is stored instead. A missing limit setting throws SettingNotFoundException, which is
 * logged and leaves idfa unchanged.
 */
package app.analytics;

import android.content.ContentResolver;
import android.provider.Settings;
import android.text.TextUtils;
import timber.log.Timber;

public final class SettingsAdIdReader implements Runnable {
    public final AdvertisingIdProvider holder;

    public SettingsAdIdReader(AdvertisingIdProvider holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            ContentResolver resolver = holder.context.getContentResolver();
            // limitTracking is true when the setting is nonzero, and that case stores the constant
            // id.
            boolean limitTracking = Settings.Secure.getInt(resolver, "limit_ad_tracking") != 0;

            if (!limitTracking) {
                String idfa = Settings.Secure.getString(resolver, "advertising_id");

                // An empty or null advertising_id leaves the previous idfa in place.
                if (!TextUtils.isEmpty(idfa)) {
                    Timber.d("Extracted idfa: %s", idfa);
                    holder.idfa.set(idfa);
                }
            } else {
                Timber.w("User prohibits to tracking ads on device");
                holder.idfa.set("00000000-0000-0000-0000-000000000000");
            }
        } catch (Settings.SettingNotFoundException err) {
            Timber.w(err);
        }
    }
}
