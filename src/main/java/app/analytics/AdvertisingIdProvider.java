package app.analytics;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import timber.log.Timber;

/**
 * Holds the advertising id.
 */
public class AdvertisingIdProvider implements PreferencesStore {

    public final Context  context;
    /**
     * Empty until something sets it; getIdfa then reports an empty string rather than null.
     */
    public final AtomicReference<String> idfa = new AtomicReference<>();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public AdvertisingIdProvider(Context context) {

        Timber.i("initialized");

        this.context = context;
    }

    /**
     * Gets the advertising id.
     *
     * @return Advertising id, or an empty string if none is set.
     */
    public String getIdfa() {

        String idfa = this.idfa.get();

        Timber.d("getIDFA: %s", idfa);

        return idfa == null ? "" : idfa;
    }
}
