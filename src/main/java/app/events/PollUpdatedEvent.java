package app.events;

/**
 * A poll's content changed. (Scaffold for the cues helper: only what the player files need to compile.)
 */
public class PollUpdatedEvent {
    public final Object content;

    public PollUpdatedEvent(Object content) {
        this.content = content;
    }
}
