package app.startup;

/**
 * An audio ad break: pending until the user has been told of it. (Scaffold for the ads helper: only what the player files need to compile.)
 */
public class AudioAdBreak {
    public boolean pending;
}
