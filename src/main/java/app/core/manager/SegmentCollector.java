package app.core.manager;

import java.util.List;

/**
 * The segment playing now (the first still to end).
 */
public final class SegmentCollector implements h.a.j0.g_2<List<Segment>, Segment> {
    public static final SegmentCollector INSTANCE = new SegmentCollector();

    private SegmentCollector() {
    }

    @Override
    public Segment apply(List<Segment> segments) {
        return segments.get(0);
    }
}
