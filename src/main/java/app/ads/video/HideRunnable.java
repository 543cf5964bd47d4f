/*
 * Runs later on the fragment's behalf and restarts the countdown only while the reward prompt
 * still waits for an answer.
 */
package app.ads.video;

/**
 * The reward prompt went unanswered for 5 s: the countdown goes on.
 */
public final class HideRunnable implements Runnable {
    public final AdsFragment fragment;

    public HideRunnable(AdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.waitingForReward) {
            // No dialog or button exists here, so null and 0 are passed.
            fragment.restartCountdown(null, 0);
        }
    }
}
