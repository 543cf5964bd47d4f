/*
 * Shared, stateless consumer that casts its argument to PlaybackServiceImpl and calls release();
 * any other type throws ClassCastException.
 */
package app.cues.poll;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

import java.util.function.Consumer;

public final class PlaybackReleaseConsumer implements Consumer {
    public static final PlaybackReleaseConsumer INSTANCE = new PlaybackReleaseConsumer();

    @Override
    public final void accept(Object it) {
        ((PlaybackServiceImpl) it).release();
    }
}
