/*
 * Stores the next video and suggestions once loaded, runs a countdown whose end calls the
 * listener's onCompleted, and picks the first playable item through AccessChecker.
 * onSuggestionsLoaded always ends by asking the listener to open the suggestions; clear drops the
 * timer and both values.
 */
package app.player.video;

import android.os.CountDownTimer;

import app.model.Content;
import app.model.ContentMetadata2;

/**
 * Holds what to offer at the end of a video: the next item, the suggestions, and the countdown
 * after which the next item plays by itself.
 */
public class SuggestionController {
    /** The service that owns the suggestions. */
    public interface Listener {
        /** The countdown ran out. */
        void onCompleted();

        /** The suggestions arrived and can be shown. */
        void tryOpenSuggestions();
    }

    public final Listener listener;
    /** The item to play next, or null. */
    public ContentMetadata2 nextVideo;
    /** The suggestions, or null until loaded. */
    public Content[] suggestions;
    /**
     * In milliseconds: 10 s, ticking every second while onTick does nothing.
     */
    public long countdownDuration = 10000L;
    public Countdown countdownTimer;

    public SuggestionController(Listener listener) {
        this.listener = listener;
    }

    public void onSuggestionsLoaded(ContentMetadata2 next, Content[] loaded) {
        nextVideo = next;
        // A null list becomes empty, so suggestions is non-null after any load.
        suggestions = loaded == null ? new Content[0] : loaded;
        // Any earlier countdown is cancelled first, so only one can reach onFinish.
        stopCountdown();
        // No next item means no countdown, so onCompleted is not called for this load.
        if (next != null) {
            countdownTimer = new Countdown(countdownDuration, 1000L);
            countdownTimer.start();
        }
        listener.tryOpenSuggestions();
    }

    /** Stops the countdown; it starts again from the full duration when the screen comes back. */
    public void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /** The next item, else the first suggestion, that may be played; null when none may. */
    public ContentMetadata2 firstPlayable() {
        AccessChecker checker = new AccessChecker();
        if (checker.canPlay(nextVideo)) {
            return nextVideo;
        }
        if (suggestions != null) {
            for (Content item : suggestions) {
                // Only ContentMetadata2 suggestions are checked; other Content types are passed
                // over.
                if (item instanceof ContentMetadata2 && checker.canPlay((ContentMetadata2) item)) {
                    return (ContentMetadata2) item;
                }
            }
        }
        return null;
    }

    public void clear() {
        stopCountdown();
        countdownTimer = null;
        nextVideo = null;
        suggestions = null;
    }

    /**
     * Inner, not static, so onFinish can reach the controller's listener.
     */
    public class Countdown extends CountDownTimer {
        public Countdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            listener.onCompleted();
        }
    }
}
