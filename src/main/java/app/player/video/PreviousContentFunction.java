/*
 * Casts its argument to ContentQueue.State and returns previous(); any other type throws
 * ClassCastException, and the shared INSTANCE is its only instance.
 */
package app.player.video;

import app.session.ContentQueue;

import java.util.function.Function;

/**
 * The live queue's channel before the current one, or null.
 */
public final class PreviousContentFunction implements Function<Object, Object> {
    public static final PreviousContentFunction INSTANCE = new PreviousContentFunction();

    private PreviousContentFunction() {
    }

    @Override
    public Object apply(Object state) {
        return ((ContentQueue.State) state).previous();
    }
}
