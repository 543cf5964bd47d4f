/*
 * Counts an ad down with Android's CountDownTimer in 250 ms ticks, saving the time left on each
 * tick so that pause() followed by start() resumes. getRemainingMillis() gives the full length,
 * reading the current ad item's duration through the listener. Elapsed seconds are that length
 * minus the time left. Ticks and the finish go to the Listener, whose onWatched reports whether
 * the ad was watched in full.
 */
package app.playback.cue;

import android.os.CountDownTimer;

import app.model.cue.ad.AdTiming;
import app.model.cue.ad.TimedAdItem;

import java.util.Optional;
import java.util.concurrent.TimeUnit;

public class VideoTimer implements PlaybackTimer {
    public Optional<Listener> listenerSubject;

    public long remainingMillis = TimeUnit.SECONDS.toMillis(10);

    public Countdown timer = null;

    public VideoTimer(Listener listener) {
        this.listenerSubject = Optional.ofNullable(listener);
    }

    /**
     * Follows the listener through CurrentAdItem and the TimedAdItem cast to the item's duration
     * text, parsed as whole seconds, so "15" gives 15000. An empty listener, or any step yielding
     * null, gives 0; non-numeric text throws NumberFormatException.
     */
    public final long getRemainingMillis() {
        return listenerSubject
                .map(CurrentAdItem.INSTANCE)
                .map(CueMapper.INSTANCE)
                .map(TimedAdItem::getContent)
                .map(AdTiming::getDuration)
                .map(Long::parseLong)
                .map(TimeUnit.SECONDS::toMillis)
                .orElse(0L);
    }

    @Override
    public void start() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new Countdown(remainingMillis, 250);
        timer.start();
    }

    @Override
    public int getElapsedSeconds() {
        // For example, a 15000 ms ad with 6200 ms left gives 8800 ms, truncated to 8 s.
        return (int) TimeUnit.MILLISECONDS.toSeconds(getRemainingMillis() - remainingMillis);
    }

    @Override
    public boolean isPlaying() {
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
                int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                listener.onCountdown(seconds);
            }
        }

        @Override
        public void onFinish() {
            Listener listener = listenerSubject.orElse(null);
            if (listener != null) {
                // remainingMillis still holds the value from the last tick, so a last tick at 500
                // ms counts as a full watch.
                boolean fullWatch = remainingMillis <= 749;
                listener.onWatched(fullWatch);

                if (timer != null) {
                    timer.cancel();
                    remainingMillis = 0;
                    timer = null;
                }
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
         *
         * @param fullWatch Was the full time watched
         */
        void onWatched(boolean fullWatch);
    }
}
