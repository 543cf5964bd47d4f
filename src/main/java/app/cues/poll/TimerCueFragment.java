/*
 * Adds a one-second countdown to a playback cue fragment. startCountdown replaces any running
 * timer. An offer being applied, a click on the prompt, or the view being destroyed cancels the
 * countdown, and the first two also call applyOnPlayback.
 */
package app.cues.poll;

import android.view.View;

import app.model.offer.ProductOffer;

import java.util.concurrent.TimeUnit;
import timber.log.Timber;

/**
 * A cue screen that stays up for a number of seconds, counted down on screen; when time is up,
 * playback goes on.
 */
public abstract class TimerCueFragment extends PlaybackCueFragment {

    public PollCountdownTimer countdown;

    /** Shows the seconds left. */
    public abstract void updateCountdown(long seconds);

    /** Counts down the seconds, once a second, from now. */
    public void startCountdown(long seconds) {
        // Cancelling first keeps at most one countdown running.
        cancelCountdown();
        // For 30 seconds this gives a 30000 ms timer that ticks every 1000 ms.
        countdown = new PollCountdownTimer(this, TimeUnit.SECONDS.toMillis(seconds), TimeUnit.SECONDS.toMillis(1));
        countdown.start();
    }

    public void cancelCountdown() {
        if (countdown != null) {
            countdown.cancel();
            // Clearing the field makes a second cancel do nothing.
            countdown = null;
        }
    }

    /** The offer was bought: the cue is done and playback goes on. */
    public void applyOffer(ProductOffer offer) {
        Timber.d("applyOffer %s", offer.getSku());
        // The countdown is cancelled before playback resumes, so the timer cannot act on the cue
        // afterwards.
        cancelCountdown();
        applyOnPlayback();
    }

    @Override
    public void onPromptClicked(View view) {
        cancelCountdown();
        applyOnPlayback();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ticks stop once the view is gone.
        cancelCountdown();
    }
}
