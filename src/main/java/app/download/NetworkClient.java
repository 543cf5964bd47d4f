/*
 * Builds the OkHttp client for the configured server and puts a local data cache in front of it.
 * The base Uri is built from the configured scheme and host. All dispatched calls, cached page
 * deliveries and fallback failures run on one shared four-thread executor. fetch chooses between a
 * fresh local-cache read and a network call, keying the cache by the request's url string. The
 * local cache is guarded by its read/write locks: clearCache takes the write lock, and
 * CachedFetchTask reads under the read lock.
 */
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

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionSpec;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;
import timber.log.Timber;

/**
 * Http client for the configured server, with a local data cache in front of it.
 *
 * the cache directory is used for both the http cache and the local data cache.
 */
public class NetworkClient {

    public static final Pattern SCHEME_PATTERN = Pattern.compile("(\\w*):.*");

    public final OkHttpClient client;
    public final Cache httpCache;
    public final Uri baseUri;
    public final MediaItem config;
    public final NetworkCache localCache;
    /**
     * The dispatcher, CachedFetchTask and fallbackCall all share this pool, so at most four of
     * these jobs run at once.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(4);
    public final int maxCacheSize;

    public NetworkClient(Context context, MediaItem config, int maxCacheSize) {
        this.config = config;
        this.maxCacheSize = maxCacheSize;
        // keep only the scheme of the configured prefix
        String prefix = config.getScheme();
        Matcher prefixMatcher = SCHEME_PATTERN.matcher(prefix);
        if (prefixMatcher.matches()) {
            prefix = prefixMatcher.group(1);
        }
        this.baseUri = new Uri.Builder().scheme(prefix).encodedAuthority(config.getHost()).build();
        // 50 MB http cache
        this.httpCache = new Cache(new File(context.getCacheDir(), "okhttp_cache"), 50 * 1024 * 1024);
        // pages stay fresh for five minutes; the cache size is not an age
        this.localCache = new NetworkCache(context.getCacheDir(), TimeUnit.MINUTES.toMillis(5));

        // build okhttp client.
        // add request/response logging
        // set proper threading
        // enable caching
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.followRedirects(true);
        builder.followSslRedirects(true);
        // Handing the dispatcher the shared executor makes OkHttp's async callbacks run on the
        // same four threads as cached deliveries.
        Dispatcher dispatcher = new Dispatcher(executor);
        builder.dispatcher(dispatcher);
        // The logging interceptor is an application interceptor, so it sees each call once,
        // including answers from the http cache. The forwarding one sits on the network side.
        builder.addInterceptor(new LoggingInterceptor());
        builder.addNetworkInterceptor(new ForwardingInterceptor());
        TimeUnit unit = TimeUnit.SECONDS;
        builder.writeTimeout(30L, unit);
        builder.readTimeout(30L, unit);
        builder.cache(httpCache);
        // SDK 22 and above skip this block and keep OkHttp's default socket factory and connection
        // specs.
        if (Build.VERSION.SDK_INT < 22) {
            // enable TLS 1.2 on older devices
            try {
                builder.sslSocketFactory(new Tls12SocketFactory());
                ConnectionSpec.Builder specBuilder = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS);
                specBuilder.tlsVersions(TlsVersion.TLS_1_2);
                ConnectionSpec tlsSpec = specBuilder.build();
                ArrayList<ConnectionSpec> specs = new ArrayList<>();
                specs.add(tlsSpec);
                // COMPATIBLE_TLS and CLEARTEXT come after the TLS 1.2 spec, so other TLS hosts and
                // plain http urls still connect.
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);
                builder.connectionSpecs(specs);
            } catch (Exception e) {
                // Any failure while setting this up is only logged, and the client is still built
                // with whatever the builder already holds.
                Timber.e("OkHttpTLSCompat Error while setting TLS 1.2 %s", e.getMessage());
            }
        }
        this.client = builder.build();
    }

    public ApiRequest createRequest(ApiCall item) {
        ApiRequest request = new ApiRequest(config, item, baseUri, true);
        // Every request carries the client's configured maximum cache size.
        request.maxCacheSize = maxCacheSize;

        return request;
    }

    public void enqueue(ApiRequest apiRequest, Callback responseCallback) {
        // When the api call is not available, nothing is sent. The callback still gets onFailure,
        // asynchronously on the executor, just as a real call would report it.
        if (apiRequest.apiCall.isAvailable()) {
            Request request = apiRequest.buildRequest();
            Call call = client.newCall(request);
            call.enqueue(responseCallback);
        } else {
            executor.execute(() -> fallbackCall(responseCallback));
        }
    }

    public final void fallbackCall(Callback callback) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://emptyurl");
        Request request = requestBuilder.build();
        // The call is created only to satisfy the callback signature and is never executed. The
        // failure reaches the caller as an IOException.
        callback.onFailure(client.newCall(request), new IOException("call not found"));
    }

    public void clearCache() {
        NetworkCache cache = this.localCache;
        Timber.i("clearing local data cache");
        // The write lock excludes concurrent cache reads while the data cache is cleared. The http
        // cache is evicted afterwards, and an IOException from it is only logged.
        cache.writeLock.lock();
        try {
            cache.clear();
        } finally {
            cache.writeLock.unlock();
        }

        try {
            this.httpCache.evictAll();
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
        // The page offset travels as the "start" query parameter, so each page has its own url and
        // therefore its own cache key.
        apiRequest.queryParams.put("start", String.valueOf(pageStartIndex));

        Request request = apiRequest.buildRequest();
        // Freshness is checked on the same url string that CachedFetchTask uses as its read key.
        // Setting allowCaching to false always goes to the network.
        if (pageOptions.isAllowCaching() && localCache.isFresh(request.url().toString())) {
            executor.submit(new CachedFetchTask(this, request, dataLoader));
        } else {
            Call call = client.newCall(request);
            Callback loader = new CachingCallback<>(dataLoader, localCache);
            // wrap the flow.
            call.enqueue(loader);
        }
    }

    /**
     * Paging options default to start index 0 with caching allowed. The with methods change this
     * instance and return it, so they can be chained.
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

        public ServerException toServerException(Response response) {
            return this.error != null ? new ServerException(this.error) : new ServerException(String.format(Locale.getDefault(), "call to %1$s failed: %2$d", response.request().url(), response.code()));
        }
    }

    /**
     * logs method, url without query, duration and status of each call.
     */
    public static class LoggingInterceptor implements Interceptor {
        private static final String REQUEST_TAG = "REQUEST";
        private static final String RESPONSE_TAG = "RESPONSE";

        public LoggingInterceptor() {
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            String shortUrl = request.url().toString().split("\\?")[0];
            Timber.tag(REQUEST_TAG).i(request.method().toLowerCase() + " " + shortUrl);
            Response response;
            long start = System.nanoTime();

            try {
                response = chain.proceed(request);
            } catch (IOException e) {
                // The exception is logged and then rethrown, so the caller still gets it.
                Timber.tag(RESPONSE_TAG).w(e.getClass().getName() + ": " + shortUrl);
                throw e;
            }

            // Nanoseconds are divided down to whole milliseconds, so 1,500,000 ns logs as 1 ms.
            long elapsedMs = (System.nanoTime() - start) / 1_000_000;
            if (response.isSuccessful()) {
                // A non-null cacheResponse means the http cache was involved in the answer, and
                // such lines end with "cached".
                String format = response.cacheResponse() != null ? "%1$d ms, status %2$d, cached" : "%1$d ms, status %2$d";
                Timber.tag(RESPONSE_TAG).i(format, elapsedMs, response.code());
            } else {
                Timber.tag(RESPONSE_TAG).w(response.code() + ": " + shortUrl);
            }

            return response;
        }
    }
}
