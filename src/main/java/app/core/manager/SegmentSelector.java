package app.core.manager;

import java.util.List;

/**
 * A segment is still to end.
 */
public final class SegmentSelector implements h.a.j0.n_2<List<Segment>> {
    public static final SegmentSelector INSTANCE = new SegmentSelector();

    private SegmentSelector() {
    }

    @Override
    public boolean a(List<Segment> segments) {
        return !segments.isEmpty();
    }
}
