/*
 * Handles the ad video's play/pause toggle while the playback service is bound: checked with video
 * playing pauses it and shows the play drawable, and any other state resumes it and shows the
 * pause drawable.
 */
package app.cues.poll;

import android.widget.CompoundButton;

import com.tricoast.darkmatter.R;

import app.config.AdsManager;
import e.j.b.e.a;
import e.k.a.a.a.d.m.b;
import timber.log.Timber;

public final class PlayPauseCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AdsVideoFragment fragment;

    public PlayPauseCheckListener(AdsVideoFragment adsVideoFragment) {
        this.fragment = adsVideoFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (fragment.isServiceBound) {
            // Checked while not playing falls through to the resume branch.
            if (checked && fragment.playbackService.isPlaying()) {
                compoundButton.setBackgroundResource(R.drawable.play_button);
                fragment.playbackService.pause();
                // When AdsManager holds a mediaEvents object, a pause event is reported through
                // it; an IllegalStateException from that reporting is swallowed, so the pause and
                // drawable change still stand.
                try {
                    if (AdsManager.getInstance().mediaEvents != null) {
                        b mediaEvents = AdsManager.getInstance().mediaEvents;
                        a.l(mediaEvents.a_4);
                        e.k.a.a.a.j.a session = mediaEvents.a_4.e_4;
                        e.k.a.a.a.e.g_2.a.a(session.f(), "pause", null);
                        Timber.d("OMSDK - Pause");
                    }
                } catch (IllegalStateException unused) {
                }
            } else {
                compoundButton.setBackgroundResource(R.drawable.pause_button);
                fragment.playbackService.resume();
                // Mirrors the pause branch with a resume event; here too a failed report leaves
                // playback resumed.
                try {
                    if (AdsManager.getInstance().mediaEvents != null) {
                        b mediaEvents = AdsManager.getInstance().mediaEvents;
                        a.l(mediaEvents.a_4);
                        e.k.a.a.a.j.a session = mediaEvents.a_4.e_4;
                        e.k.a.a.a.e.g_2.a.a(session.f(), "resume", null);
                        Timber.d("OMSDK - Resume");
                    }
                } catch (IllegalStateException unused) {
                }
            }
        }
    }
}
