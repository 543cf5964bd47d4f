package app.core.api;

/**
 * The content API. (Scaffold for the cues helper: only what the player files need to compile.)
 */
public interface ApiClient {
    boolean isReady();
}
