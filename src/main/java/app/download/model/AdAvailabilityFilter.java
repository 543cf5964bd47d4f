/*
 * Stream predicate that keeps an ad cue unless the app-wide ad manager excludes its ad id. The
 * stored ad breaks are not used by the test.
 */
package app.download.model;

import com.prinorix.app.App;

import app.content.cue.AdCue;

import java.util.function.Predicate;

public final class AdAvailabilityFilter implements Predicate {

    public final AdResponse.AdBreaks adBreaks;

    public AdAvailabilityFilter(AdResponse.AdBreaks adBreaks) {
        this.adBreaks = adBreaks;
    }

    @Override
    public final boolean test(final Object cue) {
        // The raw Predicate receives Object, so each element must be an AdCue for this cast to
        // succeed.
        return !App.instance.appComponent.adManager().isExcluded(((AdCue) cue).getAdId());
    }

}
