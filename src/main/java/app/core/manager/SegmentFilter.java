/*
 * A predicate that passes only a non-empty list of segments.
 */
package app.core.manager;

import java.util.List;
import java.util.function.Predicate;

/**
 * There are segments.
 */
public final class SegmentFilter implements Predicate<List<Segment>> {
    public static final SegmentFilter INSTANCE = new SegmentFilter();

    private SegmentFilter() {
    }

    @Override
    public boolean test(List<Segment> segments) {
        // A null list throws NullPointerException instead of returning false.
        return !segments.isEmpty();
    }
}
