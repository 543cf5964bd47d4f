package app.core.api;

/**
 * The app's client of the API server, as the app component holds it.
 */
public interface ApiClient {
}
