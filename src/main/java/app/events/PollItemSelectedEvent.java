package app.events;

import app.model.cues.AoPollObject;

/**
 * A poll choice was picked. (Scaffold for the cues helper: only what the player files need to compile.)
 */
public class PollItemSelectedEvent {
    public final AoPollObject item;

    public PollItemSelectedEvent(AoPollObject item) {
        this.item = item;
    }
}
