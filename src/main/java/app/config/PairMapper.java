/*
 * Wraps each Section in an android.util.Pair whose second element is the Integer 0, so every
 * section gets the same initial second value.
 */
package app.config;

import android.util.Pair;

import app.config.model.Section;

import java.util.function.Function;

public final class PairMapper implements Function
{
    public static final PairMapper instance = new PairMapper();

    @Override
    public final Object apply(Object o)
    {
        Section section = (Section) o;
        return new Pair<>(section, 0);
    }
}
