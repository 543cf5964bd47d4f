package app.playback.cue;

public final class AdsDurationCue implements h.a.j0.d_2 {
    public final AdsVideoHelper helper;

    /**
     * Passes adDurationSec truncated to int: 29.9 seconds reports 29.
     */
    @Override
    public final void accept(Object obj) {
        ((AdsVideoHelper.Listener) obj).onDuration((int) this.helper.adDurationSec);
    }

    public AdsDurationCue(AdsVideoHelper adsVideoHelper) {
        this.helper = adsVideoHelper;
    }
}
