/*
 * Copies a segment list, so sorting or filtering the copy leaves the given list unchanged.
 */
package app.core.manager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * The segments as a list of their own, to sort.
 */
public final class SegmentMapper implements Function<List<Segment>, List<Segment>> {
    public static final SegmentMapper INSTANCE = new SegmentMapper();

    private SegmentMapper() {
    }

    @Override
    public List<Segment> apply(List<Segment> segments) {
        // A shallow copy: the Segment objects themselves are shared with the original list.
        return new ArrayList<>(segments);
    }
}
