// Stand-in for the HTTP client's dispatcher; hands on to okhttp3.Dispatcher.
package l;

import java.util.concurrent.ExecutorService;

public final class p {
    /** The executor that runs enqueued calls; okhttp's own pool when null. */
    public ExecutorService a;

    okhttp3.Dispatcher dispatcher() {
        return a == null ? new okhttp3.Dispatcher() : new okhttp3.Dispatcher(a);
    }
}
