/*
 * Carries the picked poll choice, as an AoPollObject, to subscribers in one final field.
 */
package app.events;

import app.model.cues.AoPollObject;

/**
 * Posted on the event bus when a choice of the poll on screen is picked.
 */
public class PollItemSelectedEvent {

    public final AoPollObject item;

    public PollItemSelectedEvent(AoPollObject item) {
        this.item = item;
    }
}
