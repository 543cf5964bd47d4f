/*
 * Parses a page answer body, post-processes it and hands the loader either the page or an error
 * result. It is used both for network answers and for cached ones.
 */
package app.download.request;

import com.google.gson.JsonParseException;
import com.prinorix.network.exception.DataRequestException;

import app.download.DataLoader;
import app.download.SuccessResult;
import app.download.model.PagedResponse;
import app.entity.Entity;

/**
 * Reads a page answer (from the network or the local cache) and hands it to the loader.
 */
public class CachedResponseReader<T extends Entity> {

    public final DataLoader<T> loader;

    public CachedResponseReader(DataLoader<T> loader) {
        this.loader = loader;
    }

    public void deliver(String key, String body) {
        PagedResponse<T> page;
        try {
            // The answer is read as a raw PagedResponse, so the generic element type is not
            // checked here.
            page = ResponseHandler.GSON.fromJson(body, PagedResponse.class);
        } catch (JsonParseException e) {
            // Unreadable JSON reaches the loader as an error result, never as a thrown exception.
            loader.load(new SuccessResult<>(new DataRequestException(e)));
            return;
        }
        // Gson gives null for an empty body; the key, such as the url, goes into the error
        // message.
        if (page == null) {
            loader.load(new SuccessResult<>(new DataRequestException("empty answer for " + key)));
            return;
        }
        // Post-processing runs before the loader sees the page.
        page.postProcess();
        loader.load(new SuccessResult<>(page, null));
    }
}
