/*
 * Holds the ad video's length in seconds and passes it to the service's counter text, the same
 * call AdCountdown makes for each tick.
 */
package app.playback.cue;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

import java.util.function.Consumer;

/**
 * The video ad's length goes to the service's counter.
 */
public final class AdDuration implements Consumer<Object> {
    public final int seconds;

    public AdDuration(int seconds) {
        this.seconds = seconds;
    }

    @Override
    public void accept(Object host) {
        ((PlaybackServiceImpl) host).updateSizeText(seconds);
    }
}
