package app.config;

import app.ui.AgeCalculator;

import h.a.j0.g_2;

public final class StringToIntFunction implements g_2<String, Integer> {
	public static final StringToIntFunction INSTANCE = new StringToIntFunction();

	@Override
	public final Integer apply(String fontSize) {
		// 0 is passed to parseInt as its default value.
		return AgeCalculator.parseInt(fontSize, 0);
	}
}
