/*
 * Sends app events, watch-time buckets, suggestion impressions and user ids to Flurry, and adjusts
 * the user's points through PointsNotifier. Every call into the Flurry classes is guarded by
 * enabled, which starts false, so nothing is sent until other code sets it; the points methods do
 * not check it. The log* methods resolve string resource ids through context into event names and
 * end in e.h.a.a.a with a name only or e.h.a.a.b with a name and a String map. onUiStart and
 * onUIStop open and close a session around a screen, and both session calls throw
 * IllegalStateException while q1.h is null.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;

import com.tricoast.darkmatter.R;

import app.config.ConfigLoader;
import app.model.Content;
import app.session.SessionManager;

import e.h.b.e2;
import e.h.b.m3;
import e.h.b.q1;
import e.h.b.r3;
import e.h.b.u1;
import e.h.b.z3;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import timber.log.Timber;

/**
 * Handles interactions with Flurry
 */
public class FlurryTracker implements AnalyticsService, AnalyticsTracker {
    public final Context context;
    public boolean enabled;

    {
        enabled = false;
        Timber.i("initialized");
    }


    public FlurryTracker(Context context) {
        this.context = context;
    }

    /**
     * Negates the action count, so an action worth 5 reaches PointsNotifier as -5 and is
     * subtracted from the balance. A null ctx or unloaded options skip the update entirely.
     */
    public void recordPointsSpent(Context ctx, ConfigLoader.ActionType action) {
        final int delta = -ConfigLoader.getActionCount(action);

        if (ctx != null) {
            Optional options = ConfigLoader.getOptions();
            PointsNotifier notifier = new PointsNotifier(delta, ctx);
            Object value = options.orElse(null);
            if (value != null) {
                notifier.accept(value);
            }
        }
    }

    /**
     * Same as recordPointsSpent with the positive count, which credits the balance and can show
     * the first-point message.
     */
    public void recordPoints(Context ctx, ConfigLoader.ActionType action) {
        final int delta = ConfigLoader.getActionCount(action);

        if (ctx != null) {
            Optional options = ConfigLoader.getOptions();
            PointsNotifier notifier = new PointsNotifier(delta, ctx);
            Object value = options.orElse(null);
            if (value != null) {
                notifier.accept(value);
            }
        }
    }

    @Override
    public void logEvent(int resId) {
        if (enabled) {
            e.h.a.a.a(context.getString(resId));
        }
    }


    /**
     * The single name and value pair is wrapped in an immutable one-entry map.
     */
    @Override
    public void logEventWithParam(final int eventId, final String name, final String value) {
        if (enabled) {
            e.h.a.a.b(context.getString(eventId), Collections.singletonMap(name, value));
        }
    }

    public void logEventWithParams(final int eventId, final Map<String, String> params) {
        if (enabled) {
            e.h.a.a.b(context.getString(eventId), params);
        }
    }

    public void logEventByName(final String eventId) {
        if (enabled) {
            e.h.a.a.a(eventId);
        }
    }

    /**
     * getUserState must not return null, because the one-entry map it ends in does not accept a
     * null value under Collections.singletonMap here but the other callers use Map.of, which
     * rejects null.
     */
    public void logWithUserState(final int eventId) {
        logEventWithParam(eventId, "User State", SessionManager.getUserState());
    }


    public void logIndexedEvent(int eventId, Content content) {
        String indexString = "N/A";
        int index = content.getIndex();

        // Buckets the content index: 1, 2 and 3 report as themselves, 4-10, 11-20 and 21-30 as
        // ranges, 31 and up as 31-Max, and 0 or a negative index keeps N/A. E.g. index 15 falls to
        // the default case and gives 11-20.
        switch (index) {
            case 0:
                break;
            case 1:
                indexString = "1";
                break;
            case 2:
                indexString = "2";
                break;
            case 3:
                indexString = "3";
                break;
            default:
                if (index >= 4 && index <= 10) {
                    indexString = "4-10";
                } else if (index >= 11 && index <= 20) {
                    indexString = "11-20";
                } else if (index >= 21 && index <= 30) {
                    indexString = "21-30";
                } else if (index >= 31) {
                    indexString = "31-Max";
                }
                break;
        }

        String userState = SessionManager.getUserState();

        // Map.of rejects null keys and values, so the user state must be non-null here.
        Map<String, String> parameters = Map.of("Index", indexString,
                "User State", userState);

        // The map is built before the enabled check, so getIndex and the user-state lookup run
        // even when nothing is sent.
        if (enabled) {
            e.h.a.a.b(context.getString(eventId), parameters);
        }
    }


    @Override
    public void logWatchTime(int secondWatched, int duration) {
        String time = "N/A";

        // Buckets seconds watched: 0 or a negative count stays N/A, then 1-10, 11-30, 31-60,
        // 61-300, 301-600, 601-3000 and above 3000; e.g. 45 seconds gives 31-60.
        if (secondWatched == 0) {
            time = "N/A";
        } else if (secondWatched >= 1 && secondWatched <= 10) {
            time = "1-10";
        } else if (secondWatched >= 11 && secondWatched <= 30) {
            time = "11-30";
        } else if (secondWatched >= 31 && secondWatched <= 60) {
            time = "31-60";
        } else if (secondWatched >= 61 && secondWatched <= 300) {
            time = "61-300";
        } else if (secondWatched >= 301 && secondWatched <= 600) {
            time = "301-600";
        } else if (secondWatched >= 601 && secondWatched <= 3000) {
            time = "601-3000";
        } else if (secondWatched >= 3001) {
            time = "> 3000";
        }

        String completedVideo;
        // The video counts as completed once secondWatched reaches duration: 120 of 120 leaves 0,
        // so Yes, while 119 of 120 leaves 1, so No. A duration of 0 gives Yes for any non-negative
        // secondWatched.
        int completedTime = duration - secondWatched;

        if (completedTime > 0) {
            completedVideo = "No";
        } else {
            completedVideo = "Yes";
        }

        Map<String, String> parameters = Map.of("Time Watched in Seconds",
                time, "Completed Video", completedVideo,
                "User State", SessionManager.getUserState());

        // Routed through logEventWithParams so the enabled check applies.
        logEventWithParams(R.string.event_finished_watching_video, parameters);
    }

    /**
     * Throws NullPointerException for a null context and IllegalStateException while q1.h is null;
     * both checks run only when enabled.
     */
    public void startSession() {
        if (enabled) {
            Context ctx = this.context;
            Objects.requireNonNull(ctx, "Null context");
            if (q1.h == null) {
                throw new IllegalStateException("Flurry SDK must be initialized before starting a session");
            }
            try {
                m3 sessions = m3.b();
                // The check on u1 and the call on sessions happen while holding the lock of the
                // object from m3.b(), so other code locking that object cannot run between them.
                synchronized (sessions) {
                    // Activities are tracked automatically when lifecycle callbacks are available
                    if (!u1.a().b() || !(ctx instanceof Activity)) {
                        sessions.g(ctx);
                    }
                }
            } catch (Throwable err) {
                // Any Throwable from inside the block, Errors included, is caught and handed to
                // e2.a, so it never reaches the caller; the checks above the try still throw.
                e2.a(e.h.a.a.a_4, "", err);
            }
        }
    }

    /**
     * Mirrors startSession with sessions.f in place of sessions.g, under the same checks and lock.
     */
    public void endSession() {
        if (enabled) {
            Context ctx = this.context;
            Objects.requireNonNull(ctx, "Null context");
            if (q1.h == null) {
                throw new IllegalStateException("Flurry SDK must be initialized before ending a session");
            }
            try {
                m3 sessions = m3.b();
                synchronized (sessions) {
                    if (!u1.a().b() || !(ctx instanceof Activity)) {
                        sessions.f(ctx);
                    }
                }
            } catch (Throwable err) {
                e2.a(e.h.a.a.a_4, "", err);
            }
        }
    }

    /**
     * A null userId is not sent; e2.b receives the message instead. A non-null id goes through
     * z3.e and is passed to r3.e().c under the key UserId.
     */
    public void setUserId(final String userId) {
         if (enabled) {
             if (userId == null) {
                 e2.b(6, e.h.a.a.a_4, "String userId passed to setUserId was null.");
             } else {
                 r3.e().c("UserId", z3.e(userId));
             }
         }
    }

    /** The player screen opened: a Flurry session while it shows. */
    @Override
    public void onUiStart() {
        // Only starts a session; the matching end comes from onUIStop, which is not part of
        // AnalyticsTracker and must be called directly.
        startSession();
    }

    public void onUIStop() {
        endSession();
    }

    /** Suggestions shown at second point of a video of the given length. */
    public void trackSuggestions(int point, int lengthSeconds) {
        // Point and length are sent as decimal strings, e.g. point 30 of a 600-second video gives
        // Position "30" and Length "600".
        logEventWithParams(R.string.event_suggestions_shown, Map.of("Position", String.valueOf(point),
                "Length", String.valueOf(lengthSeconds), "User State", SessionManager.getUserState()));
    }
}
