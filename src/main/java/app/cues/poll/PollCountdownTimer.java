package app.cues.poll;

import android.os.CountDownTimer;

import app.config.AdsManager;
import app.session.CapabilityChecker;
import app.ui.AgeCalculator;

import java.util.concurrent.TimeUnit;

/**
 * Counts down a timer cue and reports the remaining whole seconds to the fragment on each tick.
 * When the count ends, the time-up notice appears only if the fragment is resumed. The shared
 * countdown is then reset, the ads manager is flushed, and playback is applied.
 */
public class PollCountdownTimer extends CountDownTimer {
    public final TimerCueFragment fragment;

    public PollCountdownTimer(TimerCueFragment fragment, long withTotalMillis,
                       long updateTickMillis) {
        super(withTotalMillis, updateTickMillis);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        if (fragment.isResumed()) {
            AgeCalculator.notifyTimeUp(fragment.getContext());
        }
        CapabilityChecker.instance.resetCountdown();
        AdsManager.getInstance().flush();

        fragment.applyOnPlayback();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // toSeconds truncates, so 4999 ms remaining shows as 4.
        fragment.updateCountdown(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished));
    }
}
