/*
 * Schedules a single delayed call that makes the playback service load its video segments again.
 * The delay comes in as an untyped value, and the new executor is kept on the service as its
 * segments timer.
 */
package app.core.playback.service;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Starts the service's segments timer for the selected segment: when it is due the service shows
 * the item again, so the next program's data is loaded.
 */
public final class SegmentsSubscriber implements Consumer<Object> {
    public final PlaybackServiceImpl service;

    public SegmentsSubscriber(PlaybackServiceImpl service) {
        this.service = service;
    }

    @Override
    public void accept(Object delayMs) {
        // Each call makes a new one-thread executor and replaces service.segmentsTimer with it.
        ScheduledThreadPoolExecutor timer = new ScheduledThreadPoolExecutor(1);
        service.segmentsTimer = timer;
        timer.schedule(() -> {
            // The timer thread only posts the work, so loadVideoSegments runs on the handler's
            // thread; if the handler is gone by then, nothing runs.
            if (service.handler != null) {
                service.handler.post(service::loadVideoSegments);
            }
        }, Math.max(0L, ((Number) delayMs).longValue()), TimeUnit.MILLISECONDS);
    }
}
