package app.playback.cue;

public final class AdsStartTask implements Runnable {
    public final AdsVideoHelper helper;

    /**
     * Reports the helper's current ad duration to its listener. Without a listener nothing
     * happens.
     */
    @Override
    public final void run() {
        h.a.t<AdsVideoHelper.Listener> listenerSubject = this.helper.listenerSubject;
        AdsDurationCue cue = new AdsDurationCue(this.helper);
        AdsVideoHelper.Listener listener = listenerSubject.a;
        if (listener != null) {
            cue.accept(listener);
        }
    }

    public AdsStartTask(AdsVideoHelper adsVideoHelper) {
        this.helper = adsVideoHelper;
    }
}
