/*
 * One shared, stateless Consumer that casts whatever it is given to RowLoader and resumes it. Any
 * other argument throws ClassCastException.
 */
package app.ui.row;

import app.ui.RowLoader;

import java.util.function.Consumer;

/**
 * Resumes the loader it is given.
 */
public final class ResumeTask implements Consumer {
	public static final ResumeTask INSTANCE = new ResumeTask();
	@Override
	public final void accept(Object loader) {
		((RowLoader) loader).resume();
	}
}
