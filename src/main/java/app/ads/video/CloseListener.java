/*
 * Ends the ad of its fragment: releases the video player, records the impression and tells the
 * host through the optional callback.
 */
package app.ads.video;

import android.view.View;

/**
 * Close (or the end of the ad): the video stops, the impression is reported and the ad is over.
 */
public final class CloseListener implements View.OnClickListener {
    public final AdsFragment fragment;

    public CloseListener(AdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The end of the video clicks close too: an ad already over is left alone.
        if (!fragment.isAdded()) {
            return;
        }
        if (fragment.videoView != null) {
            // The player is released before the impression is recorded and the host moves on.
            fragment.videoView.releasePlayer(true);
        }
        fragment.recordImpression();
        // With no host callback the impression is still recorded, but nothing advances.
        if (fragment.callback.isPresent()) {
            fragment.callback.get().onAdCompleted();
        }
    }
}
