/*
 * Runnable that resolves an image's mini thumbnail path, asks MediaStore to generate the thumbnail
 * and queries again when the first lookup finds none, then posts the path (possibly null) to the
 * callback on the main thread through the finder's handler.
 */
package app.ui;

import android.content.Context;
import android.provider.MediaStore;
import android.text.TextUtils;

public final class ThumbnailTask implements Runnable {

    public final ThumbnailFinder finder;
    public final Context context;
    public final long mediaId;
    public final ThumbnailFinder.Callback callback;

    public ThumbnailTask(ThumbnailFinder thumbnailFinder, Context context, long mediaId, ThumbnailFinder.Callback callback) {
        this.finder = thumbnailFinder;
        this.context = context;
        this.mediaId = mediaId;
        this.callback = callback;
    }

    @Override
    public void run() {
        String path = finder.queryImagePath(context, mediaId);
        if (TextUtils.isEmpty(path)) {
            // Called for its side effect of creating the mini thumbnail; the returned bitmap is
            // discarded.
            MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), mediaId, MediaStore.Images.Thumbnails.MINI_KIND, null);
            path = finder.queryImagePath(context, mediaId);
        }

        if (this.callback!=null) {
            // The lambda needs an effectively final copy, since path is reassigned above.
            String finalPath = path;
            finder.mainHandler.post(() -> callback.onResult(finalPath));
        }
    }
}
