/*
 * Treats a media error on the ad video as the end of the ad, so the host moves on instead of
 * waiting on a broken player.
 */
package app.ads.video;

import android.media.MediaPlayer;
import timber.log.Timber;

/**
 * The ad video cannot play: the ad is over.
 */
public final class ErrorListener implements MediaPlayer.OnErrorListener {
    public final AdsFragment fragment;

    public ErrorListener(AdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Timber.w("ad video error %s", what);
        // Cleared so a later onPrepared on this fragment counts as a new start.
        fragment.playing = false;
        if (fragment.callback.isPresent()) {
            fragment.callback.get().onAdCompleted();
        }
        // Returning true marks the error handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
