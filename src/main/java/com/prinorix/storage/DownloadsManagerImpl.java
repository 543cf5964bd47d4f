/*
 * Holds a context and an ObjectStorage built over the given database helper; it has no methods of
 * its own.
 */
package com.prinorix.storage;

import android.content.Context;

/**
 * Keeps the downloaded items in the app's database.
 */
public class DownloadsManagerImpl {
    public final Context context;
    public final ObjectStorage storage;

    public DownloadsManagerImpl(Context context, DatabaseHelper dbHelper) {
        this.context = context;
        this.storage = new ObjectStorage(dbHelper);
    }
}
