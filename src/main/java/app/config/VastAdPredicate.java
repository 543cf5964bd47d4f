package app.config;

import app.content.cue.AdCue;

import java.util.function.Predicate;

/**
 * Checks a cue to see if it's a valid ad
 */
public final class VastAdPredicate implements Predicate<AdCue> {
	/**
	 * A pre-instantiated instance of VastAdPredicate
	 */
	public static final VastAdPredicate INSTANCE = new VastAdPredicate();

	/**
	 * Determines whether the Cue is valid or not
	 * @param cue the cue
	 * @return boolean indicating whether it's valid or not
	 */
	@Override
	public final boolean test(AdCue cue) {
		// Cues that are not VAST always pass. A VAST cue passes only when its first ad exists and
		// has mParsedAd set; later entries are not checked.
		if (!cue.isVastAd()) {
			return true;
		} else if (cue.getVastAds() == null) {
			return false;
		} else if (cue.getVastAds().size() <= 0) {
			return false;
		} else if (cue.getVastAds().get(0) == null) {
			return false;
		} else if (cue.getVastAds().get(0).mParsedAd == null) {
			return false;
		} else {
			return true;
		}
	}
}
