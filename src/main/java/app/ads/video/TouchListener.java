/*
 * Forwards a finished tap on the video to the fragment's ad click handling.
 */
package app.ads.video;

import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on a message ad's video follows the ad.
 */
public final class TouchListener implements View.OnTouchListener {
    public final AdsFragment fragment;

    public TouchListener(AdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP counts, so one tap gives one click, not one per down and move event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            fragment.onAdClicked();
        }
        // Returning true consumes every event, down included, which the view needs in order to
        // receive the matching up.
        return true;
    }
}
