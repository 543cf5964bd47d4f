/*
 * Starts the ad's progress tracking when its video is prepared, at most once per play.
 */
package app.ads.video;

import android.media.MediaPlayer;

/**
 * The ad video is ready: the host is told the ad started, and the progress of the video is
 * followed (countdown, VAST quartiles, end).
 */
public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final AdsFragment fragment;

    public PreparedListener(AdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The playing flag stops a second prepare from starting another progress thread or
        // reporting onAdStarted again; ErrorListener clears it.
        if (!fragment.playing) {
            fragment.playing = true;
            // progressRunnable runs on its own new thread, not on the main thread.
            new Thread(fragment.progressRunnable).start();
            if (fragment.callback.isPresent()) {
                fragment.callback.get().onAdStarted();
            }
        }
    }
}
