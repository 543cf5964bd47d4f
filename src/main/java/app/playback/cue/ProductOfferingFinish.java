/*
 * A shared action run on the host service when the countdown ends. It reads the service's current
 * playback item and acts only for the two item kinds tested below.
 */
package app.playback.cue;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

import java.util.function.Consumer;

/**
 * The countdown ran out: a two-choice ad plays the first choice unless one was picked, a product
 * offering is complete.
 */
public final class ProductOfferingFinish implements Consumer<Object> {
    public static final ProductOfferingFinish INSTANCE = new ProductOfferingFinish();

    @Override
    public void accept(Object host) {
        PlaybackServiceImpl service = (PlaybackServiceImpl) host;
        // Index 0 is the first choice. For any current item other than these two, the method does
        // nothing.
        if (service.getCurrentPlaybackItem() == PlaybackServiceImpl.PlaybackItem.ADS_OP_VIDEO) {
            service.onOpenChoiceAd(0);
        } else if (service.getCurrentPlaybackItem() == PlaybackServiceImpl.PlaybackItem.PRODUCT_OFFERING) {
            service.onCompleteCue();
        }
    }
}
