package app.startup;

/**
 * An audio ad break: pending until the user has been told of it.
 */
public class AudioAdBreak {
    public boolean pending;
}
