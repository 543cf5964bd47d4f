package app.ui.row;

import app.ui.RowLoader;

import h.a.j0.d_2;

/**
 * Cancels the loader it is given. Anything that is not a RowLoader throws ClassCastException.
 */
public final class ConsumeTask implements d_2 {
	public static final ConsumeTask INSTANCE = new ConsumeTask();
	@Override
	public final void accept(Object loader) {
		((RowLoader) loader).cancel();
	}
}
