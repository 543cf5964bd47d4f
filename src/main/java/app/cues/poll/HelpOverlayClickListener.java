/*
 * Counts how many times the help overlay has been dismissed and starts playback when it is tapped.
 * The stored count is the count passed in plus one. The overlay view is hidden, then the
 * fragment's play action runs.
 */
package app.cues.poll;

import android.content.SharedPreferences;
import android.view.View;

import app.ui.AdsUtils;

/**
 * Hides help overlay when it is clicked or tapped
 */
public final class HelpOverlayClickListener implements View.OnClickListener {
    public final PlaybackFragment fragment;
    public final long viewCount;

    public HelpOverlayClickListener(PlaybackFragment fragment, long viewCount) {
        this.fragment = fragment;
        this.viewCount = viewCount;
    }

    @Override
    public final void onClick(View view) {
        SharedPreferences.Editor editor
                = AdsUtils.getPreferences().edit();
        // If viewCount is 2, the preference is set to 3. apply() writes in the background, so the
        // count may not be on disk yet when playback starts.
        editor.putLong("cuesHelpOverlayCountViewed", viewCount + 1);
        editor.apply();
        view.setVisibility(View.GONE);
        fragment.playPressed();
    }
}
