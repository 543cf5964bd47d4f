/*
 * Passes an AdsVideoHelper's adDurationSec, truncated to whole seconds, to the
 * AdsVideoHelper.Listener given to accept().
 */
package app.playback.cue;

import java.util.function.Consumer;

public final class AdsDurationCue implements Consumer {
    public final AdsVideoHelper helper;

    @Override
    public final void accept(Object listener) {
        ((AdsVideoHelper.Listener) listener).onDuration((int) this.helper.adDurationSec);
    }

    public AdsDurationCue(AdsVideoHelper adsVideoHelper) {
        this.helper = adsVideoHelper;
    }
}
