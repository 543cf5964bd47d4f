package app.playback.cue;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

/**
 * The countdown ran out: a two-choice ad plays the first choice unless one was picked, a product
 * offering is complete.
 */
public final class ProductOfferingFinish implements h.a.j0.d_2<Object> {
    public static final ProductOfferingFinish INSTANCE = new ProductOfferingFinish();

    @Override
    public void accept(Object host) {
        PlaybackServiceImpl service = (PlaybackServiceImpl) host;
        if (service.getCurrentPlaybackItem() == PlaybackServiceImpl.PlaybackItem.ADS_OP_VIDEO) {
            service.onOpenChoiceAd(0);
        } else if (service.getCurrentPlaybackItem() == PlaybackServiceImpl.PlaybackItem.PRODUCT_OFFERING) {
            service.onCompleteCue();
        }
    }
}
