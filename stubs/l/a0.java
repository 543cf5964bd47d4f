// Stand-in for the HTTP client and its builder; hands on to okhttp3.OkHttpClient.
package l;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

public final class a0 {
    final okhttp3.OkHttpClient ok;

    public a0(a0.a builder) {
        okhttp3.OkHttpClient.Builder b = builder.ok;
        b.followRedirects(builder.h).followSslRedirects(builder.i);
        if (builder.a_4 != null) b.dispatcher(builder.a_4.dispatcher());
        for (x interceptor : builder.c) b.addInterceptor(l.m0.e.g_2.wrap(interceptor));
        for (x interceptor : builder.d) b.addNetworkInterceptor(l.m0.e.g_2.wrap(interceptor));
        b.readTimeout(builder.u, TimeUnit.MILLISECONDS).connectTimeout(builder.u, TimeUnit.MILLISECONDS);
        b.writeTimeout(builder.v, TimeUnit.MILLISECONDS);
        if (builder.k_3 != null) b.cache(builder.k_3.ok);
        if (builder.p != null) {
            List<okhttp3.ConnectionSpec> specs = new ArrayList<>();
            for (l_2 spec : builder.p) specs.add(spec.ok);
            b.connectionSpecs(specs);
        }
        ok = b.build();
    }

    /** newCall */
    public f_2 a(d0 request) { return new c0(ok.newCall(request.ok)); }

    public static final class a {
        final okhttp3.OkHttpClient.Builder ok = new okhttp3.OkHttpClient.Builder();
        /** Follow redirects. */
        public boolean h = true;
        /** Follow redirects between http and https. */
        public boolean i = true;
        /** Dispatcher. */
        public l.p a_4;
        /** Interceptors, run once per call. */
        public final List<x> c = new ArrayList<>();
        /** Network interceptors, run for each request that goes to the network. */
        public final List<x> d = new ArrayList<>();
        /** Connect and read timeout in ms. */
        public int u = 10_000;
        /** Write timeout in ms. */
        public int v = 10_000;
        /** Response cache. */
        public d_2 k_3;
        /** Connection specs; okhttp's defaults when null. */
        public List<l_2> p;

        /** sslSocketFactory */
        public void a(SSLSocketFactory factory) { ok.sslSocketFactory(factory); }
    }
}
