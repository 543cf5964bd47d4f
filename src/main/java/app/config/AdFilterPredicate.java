package app.config;

import app.content.cue.AdCue;

import java.util.function.Predicate;

/**
 * Predicate that drops ad and product offering cues when excludeAds is set
 */
public final class AdFilterPredicate implements Predicate<AdCue> {
	public final boolean excludeAds;

	public AdFilterPredicate(boolean excludeAds) {
		this.excludeAds = excludeAds;
	}

	@Override
	public final boolean test(AdCue cue) {
		// The type comparison is exact and case-sensitive, and a null type counts as not an ad.
		// Cues that are not ads are always kept.
		boolean isAd = ("ad".equals(cue.getCueType()) || "product_offering".equals(cue.getCueType()));
		if (isAd) {
			return !excludeAds;
		} else return true;
	}
}
