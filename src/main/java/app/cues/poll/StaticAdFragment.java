/*
 * Shows a static image ad sized to fit the screen, and resumes the ad's playback once the image
 * has loaded or failed. The UI is refreshed when ads start playing, and when they pause while the
 * view exists. A refresh needs a bound service: it reads the first image of the first unplayed
 * cue, sizes the view, then loads the image with this fragment as listener.
 */
package app.cues.poll;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prinorix.app.App;
import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.tricoast.darkmatter.R;

import app.common.image.ImageLoader;
import app.core.ads.image.ImageLoadListener;
import app.core.model.ads.creative.ImageAdContent;
import app.ui.AgeCalculator;

import timber.log.Timber;

public class StaticAdFragment extends BaseAdsFragment implements ImageLoadListener {

    public ImageLoader imageLoader = App.instance.appComponent.imageLoader();
    public ImageView adImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ads_static, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adImageView = view.findViewById(R.id.imageView1);
    }

    @Override
    public void onPlayingAds() {
        updateAdsUi();
        // The shadow is hidden while an ad is playing.
        setShadowVisible(false);
    }

    @Override
    public void onPausedAds() {
        if (getView() != null) {
            updateAdsUi();
        }
    }

    @Override
    public void updateAdsUi() {
        super.updateAdsUi();
        if (isServiceBound) {
            final PlaybackServiceImpl service = (PlaybackServiceImpl) playbackService;
            Timber.d("getCurrentSyncCue");
            // Uses the first ad item of the first unplayed cue. Its width and height strings must
            // parse as integers, or parseInt throws NumberFormatException.
            final ImageAdContent adContent =
                service.cueManager.firstUnplayedCue().getAdItems().get(0).getImageContent();
            final String imageUrl = adContent.getMediaUri();
            final int adImageWidth = Integer.parseInt(adContent.getWidth());
            final int adImageHeight = Integer.parseInt(adContent.getHeight());
            // The image is kept 60 dp from each edge. With 180 px per 60 dp on a 1080x1920 screen,
            // the limits are 720 by 1560 px.
            final int paddingPx = AgeCalculator.dpToPx(60) * 2;

            final float maxWidth = Resources.getSystem().getDisplayMetrics().widthPixels - paddingPx;
            final float maxHeight = Resources.getSystem().getDisplayMetrics().heightPixels - paddingPx;
            final float adImageRatio = (float) adImageWidth / (float) adImageHeight;
            float setWidth = adImageWidth;
            float setHeight = adImageHeight;

            // Scales down keeping the aspect ratio, fitting width first and then height. A
            // 1200x600 image becomes 720x360. A 600x2000 image becomes 468x1560. Images inside the
            // limits keep their size.
            if (adImageWidth > maxWidth) {
                setWidth = maxWidth;
                setHeight = setWidth / adImageRatio;
            }

            if (setHeight > maxHeight) {
                setHeight = maxHeight;
                setWidth = setHeight * adImageRatio;
            }

            ViewGroup.LayoutParams layout = adImageView.getLayoutParams();
            layout.width = (int) (setWidth);
            layout.height = (int) (setHeight);
            adImageView.setLayoutParams(layout);

            // The ad's countdown starts when loading ends either way, through onImageLoaded or onError.
            imageLoader.load(imageUrl, adImageView, R.drawable.empty, this);
        }
    }

    /**
     * Starts the ad's countdown unless it runs. Does nothing until the service is bound.
     */
    public final void startPlayback() {
        if (isServiceBound && !playbackService.isPlaying()) {
            playbackService.resume();
        }
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        startPlayback();
    }

    @Override
    public void onError(Throwable error) {
        startPlayback();
    }
}
