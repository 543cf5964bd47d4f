/*
 * Empty marker interface with no methods; SessionTracker implements it.
 */
package app.analytics;

public interface PrivacyAwareModule {
}
