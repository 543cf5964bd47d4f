/*
 * Picks the first segment of a list as the one playing now.
 */
package app.core.manager;

import java.util.List;
import java.util.function.Function;

/**
 * The segment playing now (the first still to end).
 */
public final class SegmentCollector implements Function<List<Segment>, Segment> {
    public static final SegmentCollector INSTANCE = new SegmentCollector();

    private SegmentCollector() {
    }

    @Override
    public Segment apply(List<Segment> segments) {
        // An empty list throws IndexOutOfBoundsException; SegmentFilter and SegmentSelector both
        // test for that case.
        return segments.get(0);
    }
}
