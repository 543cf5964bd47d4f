package app.core.manager;

import java.util.List;

/**
 * There are segments.
 */
public final class SegmentFilter implements h.a.j0.n_2<List<Segment>> {
    public static final SegmentFilter INSTANCE = new SegmentFilter();

    private SegmentFilter() {
    }

    @Override
    public boolean a(List<Segment> segments) {
        return !segments.isEmpty();
    }
}
