package app.playback.cue;

/**
 * Reads the player's position (ms) into the future, on the thread it is posted to.
 */
public final class PositionQuery implements Runnable {
    public final h.a.i0.a<Long> future;
    public final e.j.b.b.w player;

    public PositionQuery(h.a.i0.a<Long> future, e.j.b.b.w player) {
        this.future = future;
        this.player = player;
    }

    @Override
    public void run() {
        future.g(player.getCurrentPosition());
    }
}
