package app.playback.cue;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

import app.player.video.VideoHelper;

import o.a.a;

import java.util.function.Consumer;

/**
 * Receives the playback service as a plain Object and casts it, so any other argument throws
 * ClassCastException.
 */
public final class ProductOfferingStarter implements Consumer {
    public static final ProductOfferingStarter INSTANCE = new ProductOfferingStarter();

    @Override
    public final void accept(Object obj) {
        PlaybackServiceImpl impl = (PlaybackServiceImpl) obj;
        a.d.a("onStartProductOffering", new Object[0]);
        VideoHelper playerController = impl.videoHelper;
        // Pauses only when a controller exists and is playing. The product offering is shown
        // either way.
        if (playerController != null && playerController.isPlaying()) {
            impl.videoHelper.pause();
        }
        impl.showContent(PlaybackServiceImpl.PlaybackItem.PRODUCT_OFFERING);
    }
}
