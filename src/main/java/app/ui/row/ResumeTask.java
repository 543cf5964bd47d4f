package app.ui.row;

import app.ui.RowLoader;

import h.a.j0.d_2;

/**
 * Resumes the loader it is given.
 */
public final class ResumeTask implements d_2 {
	public static final ResumeTask INSTANCE = new ResumeTask();
	@Override
	public final void accept(Object loader) {
		((RowLoader) loader).resume();
	}
}
