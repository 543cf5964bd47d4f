/*
 * Sets the loaded flag on the content and returns that same object, so RequestCallback can mark it
 * inside an Optional chain.
 */
package app.config;

import app.model.Content;

import java.util.function.Function;

public final class MarkLoadedFunction implements Function<Content, Content> {
	public static final MarkLoadedFunction INSTANCE = new MarkLoadedFunction();

	@Override
	public final Content apply(Content cue) {
		cue.setLoaded(true);
		return cue;
	}
}
