/*
 * Stores favourites, playlist entries and recently watched items as Gson JSON in the object
 * storage under three type names, keyed by item id. Each change writes first and then posts an
 * EventBus event, so subscribers that reload see the new data. Loading reads the stored strings
 * back as Item objects and hands them to the loader synchronously, on the caller's thread.
 */
package com.prinorix.storage;

import com.google.gson.JsonObject;

import app.config.model.SectionRow;
import app.download.DataLoader;
import app.download.NetworkClient;
import app.download.SuccessResult;
import app.download.model.PagedResponse;
import app.download.request.ResponseHandler;
import app.entity.Entity;
import app.entity.Item;
import app.events.FavoritesRefreshEvent;
import app.events.PlaylistUpdatedEvent;
import app.events.RecentsRefreshEvent;
import app.model.ContentMetadata;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The user's own rows (favourites, playlists, recently watched), kept in the object storage as
 * the items' JSON, newest first.
 */
public class LocalContentManagerImpl {
    public static final String FAVORITES = "favorites";
    public static final String PLAYLISTS = "playlists";
    public static final String RECENTS = "recents";

    public final ObjectStorage storage;

    public LocalContentManagerImpl(ObjectStorage storage) {
        this.storage = storage;
    }

    public void addToRecentlyWatched(ContentMetadata item) {
        // Stored whole as Gson JSON under the item's id.
        storage.put(RECENTS, item.getId(), ResponseHandler.GSON.toJson(item));
        // Posted after the write so a reload triggered by the event sees the new entry.
        EventBus.getDefault().post(new RecentsRefreshEvent());
    }

    /** Keeps the item in the user's favourites, or takes it out; the favourites rows load again. */
    public void setFavorite(ContentMetadata item, boolean favorite) {
        keep(FAVORITES, item, favorite);
        EventBus.getDefault().post(new FavoritesRefreshEvent());
    }

    /** Keeps the item in the user's playlist, or takes it out; the playlist rows load again. */
    public void setInPlaylist(ContentMetadata item, boolean inPlaylist) {
        keep(PLAYLISTS, item, inPlaylist);
        EventBus.getDefault().post(new PlaylistUpdatedEvent(new PlaylistUpdatedEvent.Update(item.getId(), inPlaylist)));
    }

    /** Sets the item's favourite and playlist flags from the object storage. */
    public void loadKeptState(ContentMetadata item) {
        item.setFavorite(storage.contains(FAVORITES, item.getId()));
        item.setInPlaylist(storage.contains(PLAYLISTS, item.getId()));
    }

    /**
     * True writes the item's JSON under its id, and false removes that id from the type.
     */
    private void keep(String type, ContentMetadata item, boolean kept) {
        if (kept) {
            storage.put(type, item.getId(), ResponseHandler.GSON.toJson(item));
        } else {
            storage.remove(type, item.getId());
        }
    }

    /** A show, of which only the id is known here. */
    public void addShowToRecentlyWatched(String showId) {
        // Only id and content_type are stored, so a show loaded back from recents has no other
        // fields.
        JsonObject show = new JsonObject();
        show.addProperty("id", showId);
        show.addProperty("content_type", "show");
        storage.put(RECENTS, showId, show.toString());
        EventBus.getDefault().post(new RecentsRefreshEvent());
    }

    public <T extends Entity> void loadFavorites(SectionRow row, NetworkClient.PagingOptions options, DataLoader<T> loader) {
        load(FAVORITES, options, loader);
    }

    public <T extends Entity> void loadPlaylists(SectionRow row, NetworkClient.PagingOptions options, DataLoader<T> loader) {
        load(PLAYLISTS, options, loader);
    }

    /** Hands the loader, at once, one page of the stored items from the start index on. */
    @SuppressWarnings("unchecked")
    private <T extends Entity> void load(String type, NetworkClient.PagingOptions options, DataLoader<T> loader) {
        List<String> stored = storage.list(type);
        List<T> items = new ArrayList<>();
        // Takes every stored entry from the start index to the end. With five stored and start
        // index 2 it yields entries 2, 3 and 4; a start index at or past the size gives an empty
        // list.
        for (int i = options.getStartIndex(); i < stored.size(); i++) {
            // Each entry is parsed as Item and then cast unchecked to the loader's type.
            items.add((T) ResponseHandler.GSON.fromJson(stored.get(i), Item.class));
        }
        // The loader is called before this method returns, with null as the second result value.
        loader.load(new SuccessResult<>(new PagedResponse<>(items), null));
    }
}
