package app.config;

import app.model.Content;
import app.model.ContentMetadata2;

import java.util.function.Function;

/**
 * A Function to convert Content to a Metadata instance
 */
public final class ToItemFunction implements Function<Content, ContentMetadata2> {
	/**
	 * A pre-instantiated instance of ToItemFunction
	 */
	public static final ToItemFunction INSTANCE = new ToItemFunction();

	/**
	 * @return Metadata instance based on the Content instance passed in
	 */
	@Override
	public final ContentMetadata2 apply(Content content) {
		// This is a plain cast, so any Content that is not a ContentMetadata2 throws
		// ClassCastException.
		return ((ContentMetadata2) content);
	}
}
