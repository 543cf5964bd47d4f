package app.analytics;

/** API for interacting with analytics services */
public interface AnalyticsService {

}
