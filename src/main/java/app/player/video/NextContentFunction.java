/*
 * Casts its argument to ContentQueue.State and returns next(); any other type throws
 * ClassCastException, and the shared INSTANCE is its only instance.
 */
package app.player.video;

import app.session.ContentQueue;

import java.util.function.Function;

/**
 * The live queue's channel after the current one, or null.
 */
public final class NextContentFunction implements Function<Object, Object> {
    public static final NextContentFunction INSTANCE = new NextContentFunction();

    private NextContentFunction() {
    }

    @Override
    public Object apply(Object state) {
        return ((ContentQueue.State) state).next();
    }
}
