/*
 * A predicate that passes a list holding at least one segment still to end.
 */
package app.core.manager;

import java.util.List;
import java.util.function.Predicate;

/**
 * A segment is still to end.
 */
public final class SegmentSelector implements Predicate<List<Segment>> {
    public static final SegmentSelector INSTANCE = new SegmentSelector();

    private SegmentSelector() {
    }

    @Override
    public boolean test(List<Segment> segments) {
        // Tests only that the list is non-empty, so the ends must already have been filtered out.
        return !segments.isEmpty();
    }
}
