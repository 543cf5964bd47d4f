/*
 * Reposts itself every 250 ms on the helper's handler while the helper has a player and is
 * playing. Once either check fails, the loop stops until something posts it again.
 */
package app.playback.cue;

/**
 * While the ad video plays, sends its VAST quartile events for the position (in seconds) every
 * 250 ms.
 */
public final class ProgressUpdater implements Runnable {
    public final AdsVideoHelper helper;

    public ProgressUpdater(AdsVideoHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        if (helper.player != null && helper.playing) {
            // Integer division cuts the position to whole seconds, so 2750 ms gives second 2.
            AdsVideoHelper.dispatchProgressEvents(helper.player.getCurrentPosition() / 1000);
            helper.handler.postDelayed(this, 250);
        }
    }
}
