/*
 * Waits 1500 ms after the result overlay animation ends, then has the poll fragment apply the
 * playback state through DelayedRefreshRunnable.
 */
package app.cues.poll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.os.Looper;

public class OverlayAnimationListener extends AnimatorListenerAdapter {
  public final PollFragment fragment;

  public OverlayAnimationListener(PollFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    // The handler posts on the main looper, so the delayed refresh runs on the UI thread whichever
    // thread the animator reports on.
    new Handler(Looper.getMainLooper())
            .postDelayed(new DelayedRefreshRunnable(this), 1500);
  }
}
