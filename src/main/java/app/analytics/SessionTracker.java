/*
 * Holds a context and an unset sink field, and reports whether the loaded options turn tracking
 * off.
 */
package app.analytics;

import android.content.Context;

import app.config.ConfigLoader;
import app.config.model.CastSettings;
import timber.log.Timber;

public class SessionTracker implements PrivacyAwareModule {
  public final Context context;
  public e.o.g_2 sink;

  public SessionTracker(Context context) {
    this.context = context;
    Timber.i("initialized");
  }

  /**
   * Missing options count as not disabled, so tracking stays on.
   */
  public final boolean isTrackingDisabled() {
    return (Boolean) ConfigLoader.getOptions()
        .map(CastSettings::isTrackingDisabled)
        .orElse(Boolean.FALSE);
  }
}
