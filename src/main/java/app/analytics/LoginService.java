package app.analytics;

/** Handles API access for login services */
public interface LoginService {
}
