/*
 * Drops the segments that have already ended, judged against the clock at the moment of the call.
 */
package app.core.manager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * The segments that have not ended yet.
 */
public final class SegmentLimiter implements Function<List<Segment>, List<Segment>> {
    public static final SegmentLimiter INSTANCE = new SegmentLimiter();

    private SegmentLimiter() {
    }

    @Override
    public List<Segment> apply(List<Segment> segments) {
        // Converted to seconds to match the segment times.
        long now = System.currentTimeMillis() / 1000;
        List<Segment> coming = new ArrayList<>();
        for (Segment segment : segments) {
            // The comparison is strict, so a segment ending exactly now is dropped. With now at
            // 1000, an end of 1000 is dropped and 1001 is kept.
            if (segment.getEndTime() > now) {
                coming.add(segment);
            }
        }
        return coming;
    }
}
