/*
 * Opens app.db at version 1 and creates the single objects table on first use; an upgrade rebuilds
 * it empty.
 */
package com.prinorix.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database: one table of stored objects, each a JSON text under a type and a key.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "app.db";
    public static final int DATABASE_VERSION = 1;
    public static final String TABLE_OBJECTS = "objects";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite key allows one row per type and id pair; json may be null, but updated
        // must be given.
        db.execSQL("CREATE TABLE " + TABLE_OBJECTS + " (type TEXT NOT NULL, id TEXT NOT NULL, json TEXT, "
                + "updated INTEGER NOT NULL, PRIMARY KEY (type, id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, losing every stored object, then recreates it.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_OBJECTS);
        onCreate(db);
    }
}
