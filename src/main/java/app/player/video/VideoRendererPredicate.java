/*
 * An IntPredicate over renderer indices that holds only for the index whose renderer, reached
 * through the helper's player, reports track type 2.
 */
package app.player.video;

import java.util.function.IntPredicate;

/**
 * Picks the player's video renderer among its renderer indices.
 */
public final class VideoRendererPredicate implements IntPredicate {
    public final VideoHelper helper;

    public VideoRendererPredicate(VideoHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean test(int index) {
        return helper.player.player.renderers[index].getTrackType() == 2;
    }
}
