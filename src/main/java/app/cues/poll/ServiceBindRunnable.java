/*
 * When run, binds PlaybackServiceImpl to the fragment's serviceConnection through its activity;
 * with no activity attached it does nothing.
 */
package app.cues.poll;

import android.content.Context;
import android.content.Intent;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

public final class ServiceBindRunnable implements Runnable {
    public final PlaybackCueFragment fragment;

    public ServiceBindRunnable(PlaybackCueFragment playbackCueFragment) {
        this.fragment = playbackCueFragment;
    }

    @Override
    public final void run() {
        if (fragment.getActivity() != null) {
            // BIND_AUTO_CREATE: the service is created if it is not running.
            fragment.getActivity().bindService(new Intent(fragment.getActivity(), PlaybackServiceImpl.class), fragment.serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }
}
