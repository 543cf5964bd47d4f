/*
 * Forwards each duration value it receives to its AdsManager's updateDuration, for use as a
 * Consumer callback.
 */
package app.config;

import java.util.function.Consumer;

public final class DurationConsumer implements Consumer<Long> {
	public final AdsManager owner;

	public DurationConsumer(AdsManager owner) {
		this.owner = owner;
	}

	@Override
	public final void accept(Long duration) {
		owner.updateDuration(duration);
	}
}
