/*
 * Serves a request from the local data cache and falls back to the network when the read misses.
 * The cache key is the request's full url string, which is the same key fetch checks for
 * freshness. The read runs under the cache's read lock. A miss enqueues an OkHttp call with a
 * CachingCallback that gets the same loader and the local cache.
 */
package app.download;

import com.prinorix.network.cache.CacheMissException;

import app.download.cache.NetworkCache;
import app.download.request.CachedResponseReader;
import app.download.request.CachingCallback;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import timber.log.Timber;

/**
 * Serves a request from the local cache, falling back to the network on a cache miss.
 */
public final class CachedFetchTask implements Runnable {
        public final NetworkClient client;
        public final Request request;
        public final DataLoader callback;

        @Override public final void run() {
            HttpUrl url = request.url();
            String cacheKey = url.toString();

            try {
                NetworkCache cache = client.localCache;
                // The lock is released in finally so that a failing read cannot leave it held,
                // which would block clearCache waiting for the write lock.
                cache.readLock.lock();
                String data;
                try {
                    data = cache.read(cacheKey);
                } finally {
                    cache.readLock.unlock();
                }
                new CachedResponseReader<>(callback).deliver(cacheKey, data);
            } catch (CacheMissException e) {
                Timber.e(e);
                // A miss can still happen after fetch found the key fresh, for example when
                // clearCache ran in between, so the request then takes the plain network path.
                Call call = client.client.newCall(request);
                CachingCallback loader = new CachingCallback<>(callback, client.localCache);

                call.enqueue(loader);
            }

        }

        public CachedFetchTask(NetworkClient client, Request request, DataLoader callback) {
            this.client = client;
            this.request = request;
            this.callback = callback;
        }
    }
