/*
 * Empty marker interface with no methods; UserEventTracker implements it.
 */
package app.analytics;

public interface TrackingModule {
}
