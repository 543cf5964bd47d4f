package app.playback.cue;

import android.os.CountDownTimer;

import java.util.Optional;
import java.util.concurrent.TimeUnit;

/**
 * Countdown behind product offerings in CueManager. It keeps remainingMillis so that start()
 * after pause() resumes rather than restarts.
 */
public class AdTimer implements PlaybackTimer {
    public Optional<Listener> listenerSubject;

    /**
     * Length of the next countdown. It starts at 11 seconds and every tick overwrites it, so a
     * restart continues from the last tick.
     */
    public long remainingMillis = TimeUnit.SECONDS.toMillis(11);

    public Countdown timer = null;


    public AdTimer(Listener listener) {
        listenerSubject = Optional.ofNullable(listener);
    }

    @Override
    public void start() {
        // Cancels any running countdown first, so only one instance ever updates remainingMillis
        // and timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Countdown(remainingMillis, 250);
        timer.start();
    }

    @Override
    public int getElapsedSeconds() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        // Counts as playing while a countdown object is held. pause(), onFinish() and
        // CueManager.stopTimers() all clear it.
        return timer != null;
    }

    @Override
    public void pause() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public class Countdown extends CountDownTimer {

        public Countdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            remainingMillis = millisUntilFinished;

            Listener listener = listenerSubject.orElse(null);
            if (listener != null) {

                // toSeconds truncates, so 10,900 ms remaining reports 10.
                int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                listener.onCountdown(seconds);
            }
        }

        @Override
        public void onFinish() {
            Listener listener = listenerSubject.orElse(null);
            if (listener != null) {
                listener.onWatched();
            }

            // After a finish remainingMillis is 0, so a later start() runs a zero-length
            // countdown.
            if (timer != null) {
                timer.cancel();
                remainingMillis = 0;
                timer = null;
            }
        }
    }

    public interface Listener {
        /**
         * @param seconds Seconds remaining of the timer
         */
        void onCountdown(int seconds);

        /**
         * Fired when the timer runs to completion
         */
        void onWatched();
    }
}
