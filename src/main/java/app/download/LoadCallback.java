/*
 * Bridges an AdProvider callback to a CompletableFuture. An error logs the message and cancels the
 * future, and a success logs and completes it with the description.
 */
package app.download;

import java.util.concurrent.CompletableFuture;
import timber.log.Timber;

public class LoadCallback implements AdProvider.Callback {

        public final CompletableFuture emitter;

        public LoadCallback(AdEventReporter parent, CompletableFuture emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onError(int status, String error, String description) {
            Timber.e("Error %s", error);
            // With cancel(true), anyone waiting on the future gets a CancellationException instead
            // of a value.
            this.emitter.cancel(true);
        }

        @Override
        public void onSuccess(int status, String description) {
            Timber.d("Success");
            this.emitter.complete(description);
            this.emitter.complete(null);
        }
    }
