package app.download;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.prinorix.network.exception.ServerException;

import app.config.settings.ApiCall;
import app.config.model.MediaItem;
import app.download.cache.NetworkCache;
import app.download.request.ApiRequest;
import app.download.request.CachingCallback;
import app.entity.Entity;
import app.startup.Tls12SocketFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import l.l0;
import l.l_2;
import l.p;
import timber.log.Timber;

/**
 * Http client for the configured server, with a local data cache in front of it.
 *
 * the cache directory is used for both the http cache and the local data cache.
 */
public class NetworkClient {

    public static final Pattern SCHEME_PATTERN = Pattern.compile("(\\w*):.*");

    public final l.a0 client;
    public final l.d_2 httpCache;
    public final Uri baseUri;
    public final MediaItem config;
    public final NetworkCache localCache;
    /**
     * One pool of four threads serves the dispatcher below, cached-page delivery in fetch, and
     * fallbackCall.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * Copied onto every request made by createRequest.
     */
    public final int maxCacheSize;

    public NetworkClient(Context context, MediaItem config, int maxCacheSize) {
        this.config = config;
        this.maxCacheSize = maxCacheSize;
        // keep only the scheme of the configured prefix
        String prefix = config.getScheme();
        // A prefix with no colon, or with non-word characters before the colon, is used unchanged
        // as the scheme.
        Matcher prefixMatcher = SCHEME_PATTERN.matcher(prefix);
        if (prefixMatcher.matches()) {
            prefix = prefixMatcher.group(1);
        }
        this.baseUri = new Uri.Builder().scheme(prefix).encodedAuthority(config.getHost()).build();
        // 50 MB http cache
        this.httpCache = new l.d_2(new File(context.getCacheDir(), "okhttp_cache"), 50 * 1024 * 1024);
        // pages stay fresh for five minutes; the cache size is not an age
        this.localCache = new NetworkCache(context.getCacheDir(), TimeUnit.MINUTES.toMillis(5));

        // build okhttp client.
        // add request/response logging
        // set proper threading
        // enable caching
        l.a0.a builder = new l.a0.a();
        builder.h = true;
        builder.i = true;
        p dispatcher = new p();
        dispatcher.a = executor;
        builder.a_4 = dispatcher;
        builder.c.add(new LoggingInterceptor());
        builder.d.add(new ForwardingInterceptor());
        TimeUnit unit = TimeUnit.SECONDS;
        builder.v = l.m0.b.b("timeout", 30L, unit);
        builder.u = l.m0.b.b("timeout", 30L, unit);
        builder.k_3 = httpCache;
        if (Build.VERSION.SDK_INT < 22) {
            // enable TLS 1.2 on older devices
            try {
                builder.a(new Tls12SocketFactory());
                l_2.a specBuilder = new l_2.a(l_2.g);
                specBuilder.f(l0.TLS_1_2);
                l_2 tlsSpec = specBuilder.a();
                ArrayList<l_2> specs = new ArrayList<>();
                specs.add(tlsSpec);
                specs.add(l_2.h);
                specs.add(l_2.i);
                builder.p = l.m0.b.y(specs);
            } catch (Exception e) {
                // A failure part way keeps whatever was already applied to the builder, and the
                // client is still built.
                Timber.e("OkHttpTLSCompat Error while setting TLS 1.2 %s", e.getMessage());
            }
        }
        this.client = new l.a0(builder);
    }

    /**
     * A new request is made on each call, so query params added by callers never leak between
     * calls.
     */
    public ApiRequest createRequest(ApiCall item) {
        ApiRequest request = new ApiRequest(config, item, baseUri, true);
        request.maxCacheSize = maxCacheSize;

        return request;
    }

    /**
     * When the api call is unavailable, no request is built. The callback instead gets an
     * IOException on the executor thread.
     */
    public void enqueue(ApiRequest apiRequest, l.g_2 responseCallback) {
        if (apiRequest.apiCall.isAvailable()) {
            l.d0 request = apiRequest.buildRequest();
            l.c0 call = (l.c0) client.a(request);
            call.a(responseCallback);
        } else {
            executor.execute(() -> fallbackCall(responseCallback));
        }
    }

    /**
     * Reports "call not found" to the callback, together with a call built for a fixed placeholder
     * url.
     */
    public final void fallbackCall(l.g_2 callback) {
        l.d0.a requestBuilder = new l.d0.a();
        requestBuilder.f("http://emptyurl");
        l.d0 request = requestBuilder.a();
        callback.b(client.a(request), new IOException("call not found"));
    }

    /**
     * Local data is deleted under its write lock, while cached reads take the read lock. An
     * IOException from the http cache is logged, not thrown.
     */
    public void clearCache() {
        NetworkCache cache = this.localCache;
        Timber.i("clearing local data cache", new Object[0]);
        cache.writeLock.lock();
        try {
            cache.clear();
        } finally {
            cache.writeLock.unlock();
        }

        try {
            this.httpCache.a();
        } catch (IOException e) {
            Timber.e(e);
        }

    }

    /**
     * loads a page for the api call. when caching is allowed and the local cache is fresh, the
     * cached data is delivered on the executor, otherwise the request goes to the network.
     */
    public <T extends Entity> void fetch(ApiCall apiCall, NetworkClient.PagingOptions pageOptions, DataLoader<T> dataLoader) {
        int pageStartIndex = pageOptions.getStartIndex();
        // create the request for this api call
        ApiRequest apiRequest = createRequest(apiCall);
        // The start index defaults to 0 when the options never set one.
        apiRequest.queryParams.put("start", String.valueOf(pageStartIndex));

        l.d0 request = apiRequest.buildRequest();
        // The cache is used only when caching is allowed and the entry is fresh. Otherwise
        // CachingCallback receives the network result along with the local cache.
        if (pageOptions.isAllowCaching() && localCache.isFresh(request.b_3.j)) {
            executor.submit(new CachedFetchTask(this, request, dataLoader));
        } else {
            l.f_2 call = client.a(request);
            l.g_2 loader = new CachingCallback<>(dataLoader, localCache);
            // wrap the flow.
            ((l.c0) call).a(loader);
        }
    }

    /**
     * Mutable options with chaining setters. Defaults are start 0 and caching allowed.
     */
    public static class PagingOptions {
        private int startIndex;
        private boolean allowCaching = true;

        public PagingOptions() {
        }

        public int getStartIndex() {
            return this.startIndex;
        }

        public boolean isAllowCaching() {
            return this.allowCaching;
        }

        public NetworkClient.PagingOptions withAllowCaching(boolean allowCaching) {
            this.allowCaching = allowCaching;
            return this;
        }

        public NetworkClient.PagingOptions withStartIndex(int startIndex) {
            this.startIndex = startIndex;
            return this;
        }
    }

    public static class ServerExceptionFactory {
        private ApiError error;

        public ServerExceptionFactory() {
        }

        public ServerException toServerException(l.h0 response) {
            return this.error != null ? new ServerException(this.error) : new ServerException(String.format(Locale.getDefault(), "call to %1$s failed: %2$d", response.b.b_3, response.e_4));
        }
    }

    /**
     * logs method, url without query, duration and status of each call.
     */
    public static class LoggingInterceptor implements l.x {
        private static final String REQUEST_TAG = "REQUEST";
        private static final String RESPONSE_TAG = "RESPONSE";

        public LoggingInterceptor() {
        }

        @Override
        public l.h0 a(l.x.a chain) throws IOException {
            l.d0 request = ((l.m0.e.g_2) chain).f;
            // Only the part before '?' is logged, so query values stay out of the log.
            String shortUrl = request.b_3.j.split("\\?")[0];
            Timber.tag(REQUEST_TAG).i(request.c.toLowerCase() + " " + shortUrl);
            l.h0 response;
            long start = System.nanoTime();

            try {
                // An IOException is logged with the short url and then rethrown unchanged.
                response = ((l.m0.e.g_2) chain).c(request);
            } catch (IOException e) {
                Timber.tag(RESPONSE_TAG).w(e.getClass().getName() + ": " + shortUrl);
                throw e;
            }

            // Converts nanoseconds to milliseconds, so 1,250,000,000 ns is logged as 1250 ms.
            long elapsedMs = (System.nanoTime() - start) / 1_000_000;
            if (response.d()) {
                String format = response.j != null ? "%1$d ms, status %2$d, cached" : "%1$d ms, status %2$d";
                Timber.tag(RESPONSE_TAG).i(format, elapsedMs, response.e_4);
            } else {
                Timber.tag(RESPONSE_TAG).w(response.e_4 + ": " + shortUrl);
            }

            return response;
        }
    }
}
