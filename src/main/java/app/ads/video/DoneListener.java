/*
 * Ends a message ad that has no video to release: records the impression and hands completion to
 * the host.
 */
package app.ads.video;

import android.view.View;

/**
 * Done on a message ad: the impression is reported and the ad is over.
 */
public final class DoneListener implements View.OnClickListener {
    public final AdsFragment fragment;

    public DoneListener(AdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The end of the video clicks close too: an ad already over is left alone.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.recordImpression();
        // The callback is optional; without it only the impression is recorded.
        if (fragment.callback.isPresent()) {
            fragment.callback.get().onAdCompleted();
        }
    }
}
