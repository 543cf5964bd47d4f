/*
 * Holds a second count and, when accepted, writes it to the playback service's counter text. The
 * host passed in must be a PlaybackServiceImpl, or the cast throws.
 */
package app.playback.cue;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

import java.util.function.Consumer;

/**
 * A tick of the ad's countdown goes to the service's counter.
 */
public final class AdCountdown implements Consumer<Object> {
    public final int seconds;

    public AdCountdown(int seconds) {
        this.seconds = seconds;
    }

    @Override
    public void accept(Object host) {
        ((PlaybackServiceImpl) host).updateSizeText(seconds);
    }
}
