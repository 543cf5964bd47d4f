package app.config;

import h.a.j0.d_2;

public final class DurationConsumer implements d_2<Long> {
	public final AdsManager owner;

	public DurationConsumer(AdsManager owner) {
		this.owner = owner;
	}

	@Override
	public final void accept(Long duration) {
		// Each duration is forwarded to the owner unchanged.
		owner.updateDuration(duration);
	}
}
