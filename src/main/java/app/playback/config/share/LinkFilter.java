/*
 * A shared, stateless predicate that passes only String links; null and every other type fail.
 * Running it first means a String cast afterwards, as in LinkUriMapper, cannot fail.
 */
package app.playback.config.share;

import java.util.function.Predicate;

/**
 * A waiting link given as text.
 */
public final class LinkFilter implements Predicate<Object> {
    public static final LinkFilter INSTANCE = new LinkFilter();

    private LinkFilter() {
    }

    @Override
    public boolean test(Object link) {
        return link instanceof String;
    }
}
