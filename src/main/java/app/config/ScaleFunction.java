/*
 * Parses a String through AgeCalculator.parseValue with 0 as its second argument, multiplies the
 * result by 1.5 and truncates toward zero. For example, a parsed value of 7 gives 10.
 */
package app.config;

import app.ui.AgeCalculator;

import java.util.function.Function;

public final class ScaleFunction implements Function
{
    public static final ScaleFunction instance = new ScaleFunction();

    @Override
    public final Object apply(Object o)
    {
        return (int) (AgeCalculator.parseValue((String) o, 0) * 1.5F);
    }
}
