package app.playback.cue;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

/**
 * The video ad's length goes to the service's counter.
 */
public final class AdDuration implements h.a.j0.d_2<Object> {
    public final int seconds;

    public AdDuration(int seconds) {
        this.seconds = seconds;
    }

    @Override
    public void accept(Object host) {
        ((PlaybackServiceImpl) host).updateSizeText(seconds);
    }
}
