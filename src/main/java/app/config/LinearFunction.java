/*
 * Maps content metadata to whether it has the "linear" type; ConfigLoader.isLinearVideo uses it
 * for video content.
 */
package app.config;

import app.model.ContentMetadata2;

import java.util.function.Function;

public final class LinearFunction implements Function<ContentMetadata2, Boolean> {
	public static final LinearFunction INSTANCE = new LinearFunction();

	@Override
	public final Boolean apply(ContentMetadata2 contentMetadata2) {
		return contentMetadata2.hasType("linear");
	}
}
