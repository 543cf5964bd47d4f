package app.player.video;

import app.session.ContentQueue;

/**
 * The live queue's channel after the current one, or null.
 */
public final class NextContentFunction implements h.a.j0.g_2<Object, Object> {
    public static final NextContentFunction INSTANCE = new NextContentFunction();

    private NextContentFunction() {
    }

    @Override
    public Object apply(Object state) {
        return ((ContentQueue.State) state).next();
    }
}
