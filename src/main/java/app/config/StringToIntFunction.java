/*
 * Parses a size string to an int through AgeCalculator.parseInt, falling back to 0; ThemeApplier
 * uses it for the section header size.
 */
package app.config;

import app.ui.AgeCalculator;

import java.util.function.Function;

public final class StringToIntFunction implements Function<String, Integer> {
	public static final StringToIntFunction INSTANCE = new StringToIntFunction();

	@Override
	public final Integer apply(String fontSize) {
		return AgeCalculator.parseInt(fontSize, 0);
	}
}
