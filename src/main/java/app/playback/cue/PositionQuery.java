/*
 * Pairs a player with a future so that a caller on another thread can wait for the position. run
 * must execute on the player's application thread, where it completes the future; any later
 * completion of the same future is ignored.
 */
package app.playback.cue;

import java.util.concurrent.CompletableFuture;
import com.google.android.exoplayer2.Player;

/**
 * Reads the player's position (ms) into the future, on the thread it is posted to.
 */
public final class PositionQuery implements Runnable {
    public final CompletableFuture<Long> future;
    public final Player player;

    public PositionQuery(CompletableFuture<Long> future, Player player) {
        this.future = future;
        this.player = player;
    }

    @Override
    public void run() {
        future.complete(player.getCurrentPosition());
    }
}
