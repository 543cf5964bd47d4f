package app.playback.cue;

import java.util.concurrent.CompletableFuture;

/**
 * Reads the player's position (ms) into the future, on the thread it is posted to.
 */
public final class PositionQuery implements Runnable {
    public final CompletableFuture<Long> future;
    public final e.j.b.b.w player;

    public PositionQuery(CompletableFuture<Long> future, e.j.b.b.w player) {
        this.future = future;
        this.player = player;
    }

    @Override
    public void run() {
        future.complete(player.getCurrentPosition());
    }
}
