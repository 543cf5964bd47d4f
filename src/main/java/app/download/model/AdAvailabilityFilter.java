package app.download.model;

import com.prinorix.app.App;

import app.content.cue.AdCue;

import h.a.j0.n_2;

/**
 * Keeps an ad cue only when the ad manager does not exclude its ad id.
 */
public final class AdAvailabilityFilter implements n_2 {

    public final AdResponse.AdBreaks adBreaks;

    public AdAvailabilityFilter(AdResponse.AdBreaks adBreaks) {
        this.adBreaks = adBreaks;
    }

    /**
     * Throws ClassCastException for anything that is not an AdCue.
     */
    @Override
    public final boolean a(final Object cue) {
        return !App.instance.appComponent.adManager().isExcluded(((AdCue) cue).getAdId());
    }

}
