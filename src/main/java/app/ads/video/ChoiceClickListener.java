/*
 * Handles a tap on one choice of a two-choice ad by recording that choice on the fragment's cue
 * and ending its countdown at once.
 */
package app.ads.video;

import android.view.View;

/**
 * A choice of a two-choice ad was tapped: that choice is picked and plays at once.
 */
public final class ChoiceClickListener implements View.OnClickListener {
    public final AdsFragment fragment;
    public final int choice;

    public ChoiceClickListener(AdsFragment fragment, int choice) {
        this.fragment = fragment;
        this.choice = choice;
    }

    @Override
    public void onClick(View v) {
        AdsFragment.AdTimer timer = fragment.countdownTimer;
        // Ignored outside choice mode or when no countdown runs; cancel stops the ticks and
        // onFinish is called by hand, so the end-of-countdown work runs now.
        if (fragment.inChoiceMode && timer != null) {
            fragment.cue.selectChoice(choice);
            timer.cancel();
            timer.onFinish();
        }
    }
}
