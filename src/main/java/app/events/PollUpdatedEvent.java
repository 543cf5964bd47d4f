/*
 * Carries the poll's new content in one final field for subscribers to read from.
 */
package app.events;

import app.model.Content;

/**
 * Posted on the event bus when a poll has changed on the server, with its new content.
 */
public class PollUpdatedEvent {

    public final Content content;

    public PollUpdatedEvent(Content content) {
        this.content = content;
    }
}
