/*
 * Holds one static mutable State shared across the app; its fields are read and written directly.
 */
package app.main.settings;

/**
 * The app's state while it runs.
 */
public final class AppSettings {
    public static final State state = new State();

    private AppSettings() {
    }

    public static final class State {
        /** True while a cast device is connected and the radio plays on it. */
        public boolean castEnabled;
    }
}
