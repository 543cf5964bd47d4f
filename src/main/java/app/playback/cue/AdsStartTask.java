/*
 * When run, reports the helper's ad duration to its listener through AdsDurationCue. It reads
 * listenerSubject at run time, and does nothing if no listener is set.
 */
package app.playback.cue;

import java.util.Optional;

public final class AdsStartTask implements Runnable {
    public final AdsVideoHelper helper;

    @Override
    public final void run() {
        Optional<AdsVideoHelper.Listener> listenerSubject = this.helper.listenerSubject;
        AdsDurationCue cue = new AdsDurationCue(this.helper);
        AdsVideoHelper.Listener listener = listenerSubject.orElse(null);
        if (listener != null) {
            cue.accept(listener);
        }
    }

    public AdsStartTask(AdsVideoHelper adsVideoHelper) {
        this.helper = adsVideoHelper;
    }
}
