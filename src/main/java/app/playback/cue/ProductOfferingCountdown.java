package app.playback.cue;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

/**
 * A tick of the product offering's countdown goes to the service's counter. (Scaffold for the ads helper: only what the player files need to compile.)
 */
public final class ProductOfferingCountdown implements h.a.j0.d_2<Object> {
    public final int seconds;

    public ProductOfferingCountdown(int seconds) {
        this.seconds = seconds;
    }

    @Override
    public void accept(Object host) {
        ((PlaybackServiceImpl) host).updateSizeText(seconds);
    }
}
