package app.playback.cue;

/**
 * Reads the player's position on the main thread into the future. (Scaffold for the ads helper: only what the player files need to compile.)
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
        future.complete(player.getCurrentPosition());
    }
}
