package app.config;

import app.model.Content;
import app.model.ContentMetadata2;

import java.util.function.Function;

/**
 * A Function to convert Content to a Metadata instance
 */
public final class ToItemFunctionAlt implements Function<Content, ContentMetadata2> {
	/**
	 * A pre-instantiated instance of ToItemFunctionAlt
	 */
	public static final ToItemFunctionAlt INSTANCE = new ToItemFunctionAlt();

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
