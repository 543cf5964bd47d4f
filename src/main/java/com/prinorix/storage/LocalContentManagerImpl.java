package com.prinorix.storage;

/**
 * The user's own rows (favourites, playlists, recently watched), kept in the object storage.
 */
public class LocalContentManagerImpl {
    public final ObjectStorage storage;

    public LocalContentManagerImpl(ObjectStorage storage) {
        this.storage = storage;
    }
}
