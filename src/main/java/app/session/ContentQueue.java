/*
 * A singleton holding the queue state: getState returns null until a state is set, and State.next
 * and previous return the neighbours of the current index, or null at either end.
 */
package app.session;

import app.model.ContentMetadata2;

import java.util.ArrayList;
import java.util.List;

/**
 * The live channels in their order, with the one playing.
 */
public final class ContentQueue {
    public static final ContentQueue instance = new ContentQueue();

    private State state;

    private ContentQueue() {
    }

    public State getState() {
        return state;
    }

    /** The channels and the index of the one playing. */
    public static class State {
        public final List<ContentMetadata2> items = new ArrayList<>();
        public int current;

        public ContentMetadata2 next() {
            // Example: with 3 items and current at 2, current + 1 is 3, which is not below 3, so
            // the result is null.
            return current + 1 < items.size() ? items.get(current + 1) : null;
        }

        public ContentMetadata2 previous() {
            return current > 0 && current <= items.size() ? items.get(current - 1) : null;
        }
    }
}
