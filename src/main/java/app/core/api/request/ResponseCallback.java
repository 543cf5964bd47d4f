package app.core.api.request;

import java.io.IOException;

/**
 * Hands a request's answer (its body as text) or its failure to the target.
 */
public class ResponseCallback<T extends ResponseCallback.Target> implements l.g_2 {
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
    public void b(l.f_2 call, IOException e) {
        target.onFailed(e);
    }

    @Override
    public void onResponse(l.f_2 call, l.h0 response) throws IOException {
        String body = response.bodyString();
        if (response.d()) {
            target.onLoaded(body);
        } else {
            target.onFailed(new IOException("HTTP " + response.e_4));
        }
    }
}
