/*
 * Looks up file paths of MediaStore mini thumbnails: for images through queryMiniThumbnail, and
 * for videos by querying the video thumbnails table for the given video id. Both methods read only
 * the first matching row, return null when no row is found, and close the cursor in either case.
 * mainHandler is the main-thread handler that ThumbnailTask uses to deliver its results.
 */
package app.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThumbnailFinder {

    public interface Tag {}

    public interface Callback {
        void onResult(String thumbnailPath);
    }

    public ExecutorService executor = Executors.newFixedThreadPool(4);
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public final String queryImagePath(Context context, long imageId) {
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        ContentResolver cr = context.getContentResolver();
        // Asks only for the MINI_KIND thumbnail of this image id, returning just the DATA column.
        Cursor cursor = MediaStore.Images.Thumbnails.queryMiniThumbnail(cr, imageId, MediaStore.Images.Thumbnails.MINI_KIND, projection);
        if (cursor!=null && cursor.moveToFirst()) {
            // getColumnIndexOrThrow throws IllegalArgumentException if the DATA column is absent
            // from the cursor.
            path = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
        }
        if (cursor != null) {
            cursor.close();
        }
        return path;
    }

    public final String queryVideoPath(Context context, long videoId) {
        String path = null;
        // Images.Media.DATA and Video.Media.DATA both name the same "_data" column, so this
        // projection matches the read below.
        String[] projection = {MediaStore.Images.Media.DATA};
        ContentResolver cr = context.getContentResolver();
        // The id goes in as a selection argument rather than being spliced into the SQL text.
        String selection = MediaStore.Video.Thumbnails.VIDEO_ID+"=?";
        String[] selectionArgs = {String.valueOf(videoId)};
        Cursor cursor = cr.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
        if (cursor!=null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
            path = cursor.getString(columnIndex);
        }
        if (cursor != null) {
            cursor.close();
        }
        return path;
    }
}
