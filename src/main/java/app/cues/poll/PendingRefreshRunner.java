package app.cues.poll;

/**
 * Runs handleAdClick at most once for each time waitingForDialog is set.
 */
public final class PendingRefreshRunner implements Runnable {
    public final BaseAdsFragment fragment;

    public PendingRefreshRunner(BaseAdsFragment baseAdsFragment) {
        this.fragment = baseAdsFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BaseAdsFragment baseAdsFragment = this.fragment;
        if (baseAdsFragment.waitingForDialog) {
            // The flag is cleared before handling, so a repeated run does not handle the click
            // twice.
            baseAdsFragment.waitingForDialog = false;
            baseAdsFragment.handleAdClick();
        }
    }
}
