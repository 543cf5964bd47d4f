/*
 * A stateless Function from a size string to an Integer that delegates to AgeCalculator.parseSize.
 */
package app.config;

import app.ui.AgeCalculator;

import java.util.function.Function;

/**
 * Parses a theme size such as "16" or "16.5" to whole units; an unparsable size gives 0.
 */
public final class SizeParser implements Function<String, Integer> {
    /**
     * One shared instance is enough, since the parser holds no state.
     */
    public static final SizeParser INSTANCE = new SizeParser();

    @Override
    public final Integer apply(String size) {
        return AgeCalculator.parseSize(size, 0);
    }
}
