/*
 * Logs a failed pingback call or error status and ignores the body of an answer.
 */
package app.download.request;

import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import timber.log.Timber;

/**
 * Callback of a pingback: the answer is not read, only a failure is logged.
 */
public class FillCallback implements Callback {

    @Override
    public void onFailure(Call call, IOException e) {
        // Only the exception's message is logged, not its stack trace.
        Timber.w("pingback failed: %s", e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (!response.isSuccessful()) {
            Timber.w("pingback to %s failed: %d", response.request().url(), response.code());
        }
        // Closing releases the connection whatever the status, since the body is not read.
        response.close();
    }
}
