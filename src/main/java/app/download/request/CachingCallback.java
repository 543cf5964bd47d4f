package app.download.request;

import com.prinorix.network.exception.DataRequestException;

import app.download.DataLoader;
import app.download.SuccessResult;
import app.download.cache.NetworkCache;
import app.entity.Entity;

import java.io.IOException;

/**
 * Keeps a successful page answer in the local cache under its url, then hands it to the loader.
 */
public class CachingCallback<T extends Entity> implements l.g_2 {

    public final DataLoader<T> loader;
    public final NetworkCache cache;

    public CachingCallback(DataLoader<T> loader, NetworkCache cache) {
        this.loader = loader;
        this.cache = cache;
    }

    @Override
    public void b(l.f_2 call, IOException e) {
        loader.load(new SuccessResult<>(new DataRequestException(e)));
    }

    @Override
    public void onResponse(l.f_2 call, l.h0 response) throws IOException {
        String body = response.bodyString();
        if (!response.d()) {
            loader.load(new SuccessResult<>(ResponseHandler.toServerException(response, body)));
            return;
        }
        String key = response.b.b_3.j;
        cache.writeLock.lock();
        try {
            cache.writeToFile(key, body, cache.fileForKey(key));
        } finally {
            cache.writeLock.unlock();
        }
        new CachedResponseReader<>(loader).deliver(key, body);
    }
}
