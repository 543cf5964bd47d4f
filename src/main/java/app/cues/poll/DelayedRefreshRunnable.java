package app.cues.poll;

/**
 * Applies the playback state once the result overlay animation is done
 */
public final class DelayedRefreshRunnable implements Runnable {
    public final OverlayAnimationListener listener;

    public DelayedRefreshRunnable(OverlayAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Runs 1.5 s after the banner animation and reaches the fragment through the listener.
        listener.fragment.applyOnPlayback();
    }
}
