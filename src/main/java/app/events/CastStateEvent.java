/*
 * Carries one flag, casting, telling bus subscribers which way radio playback just moved.
 */
package app.events;

/**
 * Posted when radio playback goes to a cast device (true) or comes back from it (false).
 */
public class CastStateEvent {
    public final boolean casting;

    public CastStateEvent(boolean casting) {
        this.casting = casting;
    }
}
