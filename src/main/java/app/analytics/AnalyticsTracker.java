package app.analytics;

import app.model.Content;

/** Marker type for analytics trackers. (Scaffold for the social helper: only what the player files need to compile.) */
public interface AnalyticsTracker {
    default void onUiStart() {
    }

    default void logEvent(int resId) {
    }

    default void logWatchTime(int secondsWatched, int duration) {
    }

    default void logEventWithParam(int eventId, String name, String value) {
    }

    default void trackAdEvent(Content content, String sourceType, String event, String adId, int seconds) {
    }
}
