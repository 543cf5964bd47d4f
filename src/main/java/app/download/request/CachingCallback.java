/*
 * Handles an OkHttp answer for a page load. A failed call or error status goes to the loader as an
 * error. A successful body is written to the network cache under its request url and then parsed
 * and delivered through CachedResponseReader.
 */
package app.download.request;

import com.prinorix.network.exception.DataRequestException;

import app.download.DataLoader;
import app.download.SuccessResult;
import app.download.cache.NetworkCache;
import app.entity.Entity;

import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Keeps a successful page answer in the local cache under its url, then hands it to the loader.
 */
public class CachingCallback<T extends Entity> implements Callback {

    public final DataLoader<T> loader;
    public final NetworkCache cache;

    public CachingCallback(DataLoader<T> loader, NetworkCache cache) {
        this.loader = loader;
        this.cache = cache;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        loader.load(new SuccessResult<>(new DataRequestException(e)));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body can be read only once, so it is kept as text for both the cache and the parser.
        String body = response.body().string();
        if (!response.isSuccessful()) {
            // An error answer is not cached.
            loader.load(new SuccessResult<>(ResponseHandler.toServerException(response, body)));
            return;
        }
        // The cache key is the url of the request that produced this response.
        String key = response.request().url().toString();
        // Writes are done under the cache's write lock, so two answers cannot write to the cache
        // at once.
        cache.writeLock.lock();
        try {
            cache.writeToFile(key, body, cache.fileForKey(key));
        } finally {
            cache.writeLock.unlock();
        }
        // Delivery happens after the lock is released, so parsing does not hold it.
        new CachedResponseReader<>(loader).deliver(key, body);
    }
}
