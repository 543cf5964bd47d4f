/*
 * Wraps a single playlist change, an item id with an added-or-removed flag, in an immutable Update
 * posted as one event.
 */
package app.events;

/**
 * Posted when an item was added to or removed from the user's playlist.
 */
public class PlaylistUpdatedEvent {
    public final Update update;

    public PlaylistUpdatedEvent(Update update) {
        this.update = update;
    }

    /** The item's id and whether it was added (else removed). */
    public static class Update {
        public final String id;
        public final boolean added;

        public Update(String id, boolean added) {
            this.id = id;
            this.added = added;
        }
    }
}
