package app.cues.poll;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

/**
 * Binds the playback service. It does nothing if the fragment is detached.
 */
public final class ServiceBindRunnable implements Runnable {
    public final PlaybackCueFragment fragment;

    public ServiceBindRunnable(PlaybackCueFragment playbackCueFragment) {
        this.fragment = playbackCueFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlaybackCueFragment playbackCueFragment = this.fragment;
        if (playbackCueFragment.getActivity() != null) {
            Activity activity = playbackCueFragment.getActivity();
            FragmentActivity activity2 = playbackCueFragment.getActivity();
            // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not running.
            activity.bindService(new Intent(activity2, PlaybackServiceImpl.class), playbackCueFragment.serviceConnection, 1);
        }
    }
}
