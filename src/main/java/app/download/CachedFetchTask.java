package app.download;

import com.prinorix.network.cache.CacheMissException;

import app.download.cache.NetworkCache;
import app.download.request.CachedResponseReader;
import app.download.request.CachingCallback;
import timber.log.Timber;

/**
 * Serves a request from the local cache, falling back to the network on a cache miss.
 */
public final class CachedFetchTask implements Runnable {
        public final NetworkClient client;
        public final l.d0 request;
        public final DataLoader callback;

        @Override public final void run() {
            l.k_3 url = request.b_3;
            String cacheKey = url.j;

            try {
                NetworkCache cache = client.localCache;
                // Only the read holds the lock. Delivery happens after unlocking, so a slow
                // consumer never holds the cache.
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
                l.f_2 call = client.client.a(request);
                CachingCallback loader = new CachingCallback<>(callback, client.localCache);

                ((l.c0) call).a(loader);
            }

        }

        public CachedFetchTask(NetworkClient client, l.d0 request, DataLoader callback) {
            this.client = client;
            this.request = request;
            this.callback = callback;
        }
    }
