/*
 * Applies a point change to the logged-in user's balance once the CastSettings options are known.
 * FlurryTracker builds it with a signed delta and calls accept with the loaded options. For a gain
 * it shows a toast with the signed amount and, when the old balance was zero or less, a
 * first-point message; for any nonzero delta it writes the new balance back through
 * SessionManager.INSTANCE. Nothing happens when the options are disabled, no user is logged in, or
 * the delta is zero.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;

import com.tricoast.darkmatter.R;

import app.config.model.AdDialogs;
import app.config.model.CastSettings;
import app.model.User;
import app.session.SessionManager;
import app.ui.AgeCalculator;

import java.util.function.Consumer;

public final class PointsNotifier implements Consumer {
    public final int points;
    public final Context context;

    public PointsNotifier(int points, Context context) {
        this.points = points;
        this.context = context;
    }

    @Override
    public void accept(Object o) {
        // The argument must be a CastSettings, or the cast throws ClassCastException.
        CastSettings opts = (CastSettings) o;
        int delta = points;

        if (opts.isEnabled() && SessionManager.isLoggedIn()) {
            StringBuilder message = new StringBuilder();

            // The sign goes first and the magnitude after, e.g. delta 5 builds "+ 5" followed by
            // the plural word chosen for 5, and -3 builds "- 3" and its plural word.
            if (delta > 0) {
                message.append("+ ");
            } else if (delta < 0) {
                message.append("- ");
            }

            message.append(Math.abs(delta));

            String points = context.getResources().getQuantityString(R.plurals.plural_points, Math.abs(delta));

            message.append(" ");
            message.append(points);

            if (delta != 0) {
                if (delta > 0) {
                    AdDialogs.showToast(context, message.toString());

                    // Reads the balance before the delta is applied further down, so the
                    // first-point check sees the old value; with no user or no balance, null goes
                    // to parseInt with the default 0.
                    User user = SessionManager.INSTANCE.getValue();

                    String balance = user != null && user.getPointsBalance().isPresent()
                            ? user.getPointsBalance().get().getValue() : null;
                    final int current = AgeCalculator.parseInt(balance, 0);

                    if (current <= 0) {
                        // An Activity gets an alert dialog; any other context gets a toast, since
                        // a dialog needs an Activity window.
                        if (context instanceof Activity) {
                            AdDialogs.showAlert(context, R.string.hey, R.string.first_point);
                        } else {
                            AdDialogs.showToast(context, R.string.first_point);
                        }
                    }
                }

                if (SessionManager.INSTANCE.getValue() != null &&
                        SessionManager.INSTANCE.getValue().getPointsBalance().isPresent()) {
                    String balance = SessionManager.INSTANCE.getValue().getPointsBalance().get().getValue();

                    // The new balance is floored at 0, e.g. a balance of 2 with delta -5 gives -3,
                    // stored as "0".
                    int currentPoints = AgeCalculator.parseInt(balance, 0) + delta;


                    if (currentPoints < 0) {
                        currentPoints = 0;
                    }

                    // The balance object is changed in place, then the same user is passed back to
                    // setValue so the change goes through SessionManager.INSTANCE rather than only
                    // mutating the object.
                    SessionManager.INSTANCE.getValue().getPointsBalance().get().setValue(String.valueOf(currentPoints));
                    SessionManager.INSTANCE.setValue(SessionManager.INSTANCE.getValue());
                }
            }
        }

    }
}
