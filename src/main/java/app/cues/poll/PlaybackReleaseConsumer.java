package app.cues.poll;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

import app.cues.service.PlaybackBinder;

import h.a.j0.d_2;

/**
 * Stateless shared instance that releases the playback service it is given.
 */
public final class PlaybackReleaseConsumer implements d_2 {
    public static final PlaybackReleaseConsumer INSTANCE = new PlaybackReleaseConsumer();

    /**
     * The argument must be a PlaybackServiceImpl; anything else throws ClassCastException.
     */
    @Override
    public final void accept(Object it) {
        ((PlaybackServiceImpl) (PlaybackBinder) it).release();
    }
}
