package app.analytics;

/** Marker type for analytics trackers */
public interface AnalyticsTracker {

}
