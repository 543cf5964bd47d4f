/*
 * Calls handleAdClick once when the fragment is waitingForDialog, clearing the flag first so a
 * repeated run does nothing.
 */
package app.cues.poll;

public final class PendingRefreshRunner implements Runnable {
    public final BaseAdsFragment fragment;

    public PendingRefreshRunner(BaseAdsFragment baseAdsFragment) {
        this.fragment = baseAdsFragment;
    }

    @Override
    public final void run() {
        if (fragment.waitingForDialog) {
            fragment.waitingForDialog = false;
            fragment.handleAdClick();
        }
    }
}
