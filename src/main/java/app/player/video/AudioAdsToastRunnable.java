/*
 * Shows a long toast with the audio ads text, built on the service's application context so no
 * activity is needed; it must run on a thread with a Looper.
 */
package app.player.video;

import android.widget.Toast;

import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.tricoast.darkmatter.R;

/**
 * Tells the user that an audio ad plays while the app is in the background.
 */
public final class AudioAdsToastRunnable implements Runnable {
    public final PlaybackServiceImpl service;

    public AudioAdsToastRunnable(PlaybackServiceImpl service) {
        this.service = service;
    }

    @Override
    public void run() {
        Toast.makeText(service.getApplicationContext(), R.string.audio_ads_background, Toast.LENGTH_LONG).show();
    }
}
