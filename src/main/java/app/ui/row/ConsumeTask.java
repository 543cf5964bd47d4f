/*
 * Shared Consumer that casts any argument to RowLoader and cancels it; other types throw
 * ClassCastException.
 */
package app.ui.row;

import app.ui.RowLoader;

import java.util.function.Consumer;

public final class ConsumeTask implements Consumer {
	public static final ConsumeTask INSTANCE = new ConsumeTask();
	@Override
	public final void accept(Object loader) {
		((RowLoader) loader).cancel();
	}
}
