package app.playback.cue;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

/**
 * A tick of the ad's countdown goes to the service's counter.
 */
public final class AdCountdown implements h.a.j0.d_2<Object> {
    public final int seconds;

    public AdCountdown(int seconds) {
        this.seconds = seconds;
    }

    @Override
    public void accept(Object host) {
        ((PlaybackServiceImpl) host).updateSizeText(seconds);
    }
}
