/*
 * Adapts an OkHttp callback so that a target receives the body text on success, or an exception on
 * a network error or a non-success status.
 */
package app.core.api.request;

import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Hands a request's answer (its body as text) or its failure to the target.
 */
public class ResponseCallback<T extends ResponseCallback.Target> implements Callback {
    /** Receives the answer. */
    public interface Target {
        void onLoaded(String body);

        void onFailed(Exception error);
    }

    public final T target;

    public ResponseCallback(T target) {
        this.target = target;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        target.onFailed(e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read before the status check, so it is consumed whether or not the call
        // succeeded.
        String body = response.body().string();
        if (response.isSuccessful()) {
            target.onLoaded(body);
        } else {
            // A non-2xx answer is reported as a failure; for example, a 404 reaches the target as
            // IOException "HTTP 404".
            target.onFailed(new IOException("HTTP " + response.code()));
        }
    }
}
