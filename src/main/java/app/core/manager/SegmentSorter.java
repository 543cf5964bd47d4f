package app.core.manager;

import java.util.List;

/**
 * The segments by their start.
 */
public final class SegmentSorter implements h.a.j0.g_2<List<Segment>, List<Segment>> {
    public static final SegmentSorter INSTANCE = new SegmentSorter();

    private SegmentSorter() {
    }

    @Override
    public List<Segment> apply(List<Segment> segments) {
        segments.sort((a, b) -> Long.compare(a.getStartTime(), b.getStartTime()));
        return segments;
    }
}
