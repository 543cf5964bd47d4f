package app.config;

import app.content.cue.AdCue;

import java.util.function.Predicate;

/**
 * Checks a cue to see if it's not null
 */
public final class NonNullPredicate implements Predicate<AdCue> {
	/**
	 * A pre-instantiated instance of NonNullPredicate
	 */
	public static final NonNullPredicate INSTANCE = new NonNullPredicate();

	/**
	 * Determines whether the Cue is null or not
	 * @param cue the cue
	 * @return boolean indicating whether it's null or not
	 */
	@Override
	public final boolean test(AdCue cue) {
		// Filtering with this first keeps null cues away from predicates that call methods on the
		// cue, such as VastAdPredicate.
		return cue != null;
	}
}
