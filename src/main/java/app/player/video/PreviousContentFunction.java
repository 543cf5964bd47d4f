package app.player.video;

import app.session.ContentQueue;

/**
 * The live queue's channel before the current one, or null.
 */
public final class PreviousContentFunction implements h.a.j0.g_2<Object, Object> {
    public static final PreviousContentFunction INSTANCE = new PreviousContentFunction();

    private PreviousContentFunction() {
    }

    @Override
    public Object apply(Object state) {
        return ((ContentQueue.State) state).previous();
    }
}
