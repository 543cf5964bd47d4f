package app.analytics;

/** Receives updates on login status */
public interface LoginListener {
}
