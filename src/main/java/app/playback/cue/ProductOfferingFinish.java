package app.playback.cue;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

/**
 * The product offering's time is up: the cue is complete. (Scaffold for the ads helper: only what the player files need to compile.)
 */
public final class ProductOfferingFinish implements h.a.j0.d_2<Object> {
    public static final ProductOfferingFinish INSTANCE = new ProductOfferingFinish();

    @Override
    public void accept(Object host) {
        ((PlaybackServiceImpl) host).onCompleteCue();
    }
}
