package app.config;

import app.model.Content;

import h.a.j0.g_2;

public final class MarkLoadedFunction implements g_2<Content, Content> {
	public static final MarkLoadedFunction INSTANCE = new MarkLoadedFunction();

	@Override
	public final Content apply(Content cue) {
		// The given content is changed in place, and the same instance is returned.
		cue.setLoaded(true);
		return cue;
	}
}
