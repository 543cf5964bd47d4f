/*
 * Switches the host service to the product offering screen, first pausing its main video helper if
 * that helper exists and is playing. The host passed in must be a PlaybackServiceImpl, or the cast
 * throws ClassCastException.
 */
package app.playback.cue;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

import app.player.video.VideoHelper;

import timber.log.Timber;

import java.util.function.Consumer;

public final class ProductOfferingStarter implements Consumer {
    public static final ProductOfferingStarter INSTANCE = new ProductOfferingStarter();

    @Override
    public final void accept(Object host) {
        PlaybackServiceImpl service = (PlaybackServiceImpl) host;
        Timber.d("onStartProductOffering");
        VideoHelper videoHelper = service.videoHelper;
        if (videoHelper != null && videoHelper.isPlaying()) {
            service.videoHelper.pause();
        }
        service.showContent(PlaybackServiceImpl.PlaybackItem.PRODUCT_OFFERING);
    }
}
