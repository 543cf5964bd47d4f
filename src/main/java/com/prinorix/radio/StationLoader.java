/*
 * Receives the result of a station request, unwraps the first object as a station, and posts it to
 * the radio service on the main thread. A request failure, a first object of another type, or no
 * object at all is logged, and the service is not called.
 */
package com.prinorix.radio;

import android.os.Handler;
import android.os.Looper;

import com.prinorix.network.exception.DataRequestException;

import app.download.DataLoader;
import app.download.SuccessResult;
import app.model.ContentMetadata2;
import timber.log.Timber;

/**
 * Hands the station the server answered to the radio service, on the main thread. A failed
 * request or an item that is not playable is logged.
 */
public class StationLoader implements DataLoader<ContentMetadata2> {
    public final RadioService service;

    public StationLoader(RadioService service) {
        this.service = service;
    }

    @Override
    public void load(SuccessResult<ContentMetadata2> result) {
        // Final so the lambda below can capture it.
        final ContentMetadata2 station;
        try {
            // getOrThrow throws the request failure, and a first object of another type fails the
            // assignment with ClassCastException; both end here with only a log.
            station = result.getOrThrow().getFirstObject().orElse(null);
        } catch (DataRequestException | ClassCastException e) {
            Timber.e(e);
            return;
        }
        if (station == null) {
            Timber.e("no station");
            return;
        }
        // Posting to the main looper makes onStationLoaded run on the main thread whatever thread
        // calls load.
        new Handler(Looper.getMainLooper()).post(() -> service.onStationLoaded(station));
    }
}
