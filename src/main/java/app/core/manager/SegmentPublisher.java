/*
 * Gives the milliseconds left until a segment ends, the delay before the next segment's data is
 * due.
 */
package app.core.manager;

import java.util.function.Function;

/**
 * The time (ms) until the segment ends, when the next one's data is due.
 */
public final class SegmentPublisher implements Function<Segment, Long> {
    public static final SegmentPublisher INSTANCE = new SegmentPublisher();

    private SegmentPublisher() {
    }

    @Override
    public Long apply(Segment segment) {
        // Seconds are turned into milliseconds. An end of 1000 s at a clock of 995000 ms gives
        // 5000, and an ended segment gives 0 rather than a negative delay.
        return Math.max(0L, segment.getEndTime() * 1000 - System.currentTimeMillis());
    }
}
