/*
 * Maps the pause toggle's checked state onto the fragment's video view.
 */
package app.ads.video;

import android.widget.CompoundButton;

/**
 * The pause button of a video ad: checked pauses the video, unchecked plays it on.
 */
public final class PauseListener implements CompoundButton.OnCheckedChangeListener {
    public final AdsFragment fragment;

    public PauseListener(AdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean paused) {
        if (paused) {
            // fragment.videoView must be set before the button can change, since it is used with
            // no null check.
            fragment.videoView.pausePlayback();
        } else {
            fragment.videoView.startPlayback();
        }
    }
}
