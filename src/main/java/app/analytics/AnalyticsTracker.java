package app.analytics;

/** Marker type for analytics trackers */
public interface AnalyticsTracker {

    // A tracker that takes no such call (comScore takes only player notices) ignores it.
    default void logEvent(int resId) {
    }

    default void logEventWithParam(int eventId, String name, String value) {
    }

    default void logWatchTime(int secondWatched, int duration) {
    }

    default void onUiStart() {
    }
}
