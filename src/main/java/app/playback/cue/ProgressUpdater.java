package app.playback.cue;

/**
 * Sends the ad's progress events for the player's position. (Scaffold for the ads helper: only what the player files need to compile.)
 */
public final class ProgressUpdater implements Runnable {
    public final AdsVideoHelper helper;

    public ProgressUpdater(AdsVideoHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        if (helper.player != null) {
            AdsVideoHelper.dispatchProgressEvents(helper.player.getCurrentPosition());
        }
    }
}
