package com.prinorix.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores objects as JSON texts in the database, by type and id, newest first.
 */
public class ObjectStorage {
    public final DatabaseHelper dbHelper;

    public ObjectStorage(DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public void put(String type, String id, String json) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("id", id);
        values.put("json", json);
        values.put("updated", System.nanoTime());
        dbHelper.getWritableDatabase().insertWithOnConflict(DatabaseHelper.TABLE_OBJECTS, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void remove(String type, String id) {
        dbHelper.getWritableDatabase().delete(DatabaseHelper.TABLE_OBJECTS, "type = ? AND id = ?",
                new String[]{type, id});
    }

    public boolean contains(String type, String id) {
        return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), DatabaseHelper.TABLE_OBJECTS,
                "type = ? AND id = ?", new String[]{type, id}) > 0;
    }

    public List<String> list(String type) {
        List<String> result = new ArrayList<>();
        try (Cursor cursor = dbHelper.getReadableDatabase().query(DatabaseHelper.TABLE_OBJECTS,
                new String[]{"json"}, "type = ?", new String[]{type}, null, null, "updated DESC")) {
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0));
            }
        }
        return result;
    }
}
