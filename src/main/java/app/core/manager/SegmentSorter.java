/*
 * Orders segments by start time, earliest first.
 */
package app.core.manager;

import java.util.List;
import java.util.function.Function;

/**
 * The segments by their start.
 */
public final class SegmentSorter implements Function<List<Segment>, List<Segment>> {
    public static final SegmentSorter INSTANCE = new SegmentSorter();

    private SegmentSorter() {
    }

    @Override
    public List<Segment> apply(List<Segment> segments) {
        // Sorts the given list in place, so passing it SegmentMapper's copy leaves the held list
        // untouched. An immutable list throws.
        segments.sort((a, b) -> Long.compare(a.getStartTime(), b.getStartTime()));
        return segments;
    }
}
