/*
 * Sends one tracker event carrying a user's id and chosen profile fields, but only while this
 * instance is enabled and the loaded options don't turn tracking off. sendUserEvent asks
 * isTrackingDisabled on every call, so a change in the options takes effect on the next event.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.kochava.base.Tracker;

import app.ui.AgeCalculator;
import app.model.User;
import app.config.ConfigLoader;
import app.config.model.CastSettings;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;

public class UserEventTracker implements TrackingModule {
  public final Context context;
  /**
   * Starts false, so no event is sent until something sets it to true.
   */
  public boolean enabled = false;

  public UserEventTracker(Context context) {
    Timber.i("initialized");
    this.context = context;
  }

  /**
   * No loaded options means tracking is not disabled.
   */
  public final boolean isTrackingDisabled() {
    return (Boolean) ConfigLoader.getOptions()
        .map(CastSettings::isTrackingDisabled)
        .orElse(Boolean.FALSE);
  }

  public void sendUserEvent(User user, Map<String, String> profile) {
    if (enabled && !isTrackingDisabled()) {
      // event carrying the user's profile data
      final Tracker.Event customEvent = new Tracker.Event(8);

      // profile data sent with the event
      final JSONObject payload = new JSONObject();

      // user_id is added only when non-empty, and each profile key only when present; for
      // date_of_birth the computed age is stored as a string, so an age of 34 becomes "34".
      try {
        if (!TextUtils.isEmpty(user.getUserId())) {
          payload.put("user_id", user.getUserId());
          }
        if(profile.containsKey("gender")) {
            payload.put("gender",profile.get("gender"));
          }
        if(profile.containsKey("preferred_language")) {
            payload.put("preferred_language",profile.get("preferred_language"));
        }
        if(profile.containsKey("date_of_birth")) {
            int age = AgeCalculator.calculateAge(profile.get("date_of_birth"));
            payload.put("age",String.valueOf(age));
        }
      } catch (JSONException e) {
        // A failed put is only logged; the event still goes out with the fields added before it.
        e.printStackTrace();
      }

      // Set the payload object and send the event.
      customEvent.setPayload(payload);
      Tracker.sendEvent(customEvent);
    }
  }
}
