// Stand-in for the HTTP client's interceptor chain; hands on to okhttp3.Interceptor.Chain.
package l.m0.e;

import java.io.IOException;

import l.d0;
import l.h0;
import l.x;

public final class g_2 implements x.a {
    /** The request. */
    public final d0 f;
    private final okhttp3.Interceptor.Chain chain;

    /** Wraps an interceptor so that the client runs it. */
    public static okhttp3.Interceptor wrap(x interceptor) {
        return chain -> interceptor.a(new g_2(chain)).ok;
    }

    private g_2(okhttp3.Interceptor.Chain chain) {
        this.chain = chain;
        f = new d0(chain.request());
    }

    /** proceed */
    public h0 c(d0 request) throws IOException {
        return new h0(chain.proceed(request.ok));
    }
}
