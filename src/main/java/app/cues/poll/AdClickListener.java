/*
 * Sends a click to the parent playback screen, which cancels playback, when the cue fragment sits
 * inside a PlaybackFragment; otherwise the cue fragment handles it as an ad click.
 */
package app.cues.poll;

import android.view.View;

import app.playback.ui.PlaybackFragment;

public final class AdClickListener implements View.OnClickListener {

    public final PlaybackCueFragment fragment;

    public AdClickListener(PlaybackCueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.getParentFragment() instanceof PlaybackFragment) {
            ((PlaybackFragment) fragment.getParentFragment()).cancelPlayback();
        } else {
            fragment.handleAdClick();
        }
    }

}
