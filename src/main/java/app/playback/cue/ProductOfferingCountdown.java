/*
 * Holds a second count fixed at construction and shows it in the service's counter text, as
 * AdCountdown does. accept needs a PlaybackServiceImpl host.
 */
package app.playback.cue;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

import java.util.function.Consumer;

/**
 * A tick of the countdown of a product offering (or a two-choice ad's choice) goes to the
 * service's counter.
 */
public final class ProductOfferingCountdown implements Consumer<Object> {
    public final int seconds;

    public ProductOfferingCountdown(int seconds) {
        this.seconds = seconds;
    }

    @Override
    public void accept(Object host) {
        ((PlaybackServiceImpl) host).updateSizeText(seconds);
    }
}
