/*
 * Reads the linear channel's segment list from a JSON body. On the service's handler thread it
 * stores the list in the service locator and then starts the service's segments timer. A failed
 * load is only logged.
 */
package app.core.playback.service;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.prinorix.playback.helpers.PlaybackServiceImpl;

import app.core.api.request.ResponseCallback;
import app.core.manager.Segment;
import app.core.manager.ServiceLocator;

import java.util.List;
import timber.log.Timber;

/**
 * The linear channel's segments arrived: they are kept and the service starts its segments timer.
 */
public final class SegmentsCallback implements ResponseCallback.Target {
    public final PlaybackServiceImpl service;

    public SegmentsCallback(PlaybackServiceImpl service) {
        this.service = service;
    }

    @Override
    public void onLoaded(String body) {
        // Parsing runs on the thread that delivers the answer. The lower-case-with-underscores
        // policy maps a JSON key such as "start_time" to a field named startTime.
        List<Segment> segments = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                .fromJson(body, new TypeToken<List<Segment>>() { }.getType());
        // With no handler the parsed segments are dropped and no timer starts.
        if (service.handler != null) {
            service.handler.post(() -> {
                ServiceLocator.instance.set(segments);
                // This runs in the same posted task as storing the list, so the timer always
                // starts after the new segments are in place.
                service.initSegmentsTimer();
            });
        }
    }

    @Override
    public void onFailed(Exception error) {
        // On failure nothing is stored and no timer is started.
        Timber.w(error, "segments not loaded");
    }
}
