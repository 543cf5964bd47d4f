// Stand-in for the HTTP client's call; hands on to okhttp3.Call.
package l;

import java.io.IOException;

public final class c0 implements f_2 {
    final okhttp3.Call ok;

    c0(okhttp3.Call ok) { this.ok = ok; }

    /** enqueue: runs the call on the dispatcher and reports to the callback. */
    public void a(g_2 callback) {
        ok.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                callback.b(c0.this, e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                try (okhttp3.Response r = response) {
                    callback.onResponse(c0.this, new h0(r));
                }
            }
        });
    }
}
