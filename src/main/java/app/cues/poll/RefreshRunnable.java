/*
 * Calls the fragment's refresh method each time it runs; it holds no state of its own.
 */
package app.cues.poll;

public final class RefreshRunnable implements Runnable {
    public final PlaybackCueFragment fragment;

    public RefreshRunnable(PlaybackCueFragment playbackCueFragment) {
        this.fragment = playbackCueFragment;
    }

    @Override
    public final void run() {
        this.fragment.refresh();
    }
}
