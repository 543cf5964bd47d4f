/*
 * Passes every touch on the player view to a GestureDetector and turns its results into callback
 * calls. A confirmed single tap becomes onPlayerClicked, and a long enough, mostly vertical fling
 * becomes a swipe up or down. With no callback set, taps are still consumed but flings are not.
 */
package app.playback.player.video;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.model.Content;

import java.util.Optional;

/**
 * Turns touches on the player into the player screen's gestures: a tap, a swipe up or down.
 */
public class PlayerTouchListener implements View.OnTouchListener {
    public interface Callback {
        void onSwipeUp();

        void onSwipeDown();

        void onPlayerClicked();

        void onOpenContent(Content content);
    }

    /**
     * Minimum vertical travel, in pixels, for a fling to count as a swipe.
     */
    private static final int SWIPE_DISTANCE = 120;

    public Optional<Callback> callback = Optional.empty();
    public final GestureDetector detector;

    public PlayerTouchListener(Activity activity) {
        detector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // The detector reports taps and flings for a gesture only when onDown returns
                // true. That result also becomes onTouch's result, which keeps the view receiving
                // the gesture's events.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Callback target = callback.orElse(null);
                if (target != null) {
                    target.onPlayerClicked();
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                Callback target = callback.orElse(null);
                if (target == null || start == null) {
                    return false;
                }
                float dy = end.getY() - start.getY();
                // Rejects short or mostly sideways flings: a 100 px drop fails the distance test,
                // and 150 px down with 200 px across fails the direction test.
                if (Math.abs(dy) < SWIPE_DISTANCE || Math.abs(dy) < Math.abs(end.getX() - start.getX())) {
                    return false;
                }
                // Screen y grows downward, so a negative dy means an upward swipe.
                if (dy < 0) {
                    target.onSwipeUp();
                } else {
                    target.onSwipeDown();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
