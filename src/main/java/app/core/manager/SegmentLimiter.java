package app.core.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * The segments that have not ended yet.
 */
public final class SegmentLimiter implements h.a.j0.g_2<List<Segment>, List<Segment>> {
    public static final SegmentLimiter INSTANCE = new SegmentLimiter();

    private SegmentLimiter() {
    }

    @Override
    public List<Segment> apply(List<Segment> segments) {
        long now = System.currentTimeMillis() / 1000;
        List<Segment> coming = new ArrayList<>();
        for (Segment segment : segments) {
            if (segment.getEndTime() > now) {
                coming.add(segment);
            }
        }
        return coming;
    }
}
