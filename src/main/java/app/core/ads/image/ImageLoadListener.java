/*
 * Receives the result of one image load: the shown bitmap, or the failure.
 */
package app.core.ads.image;

import android.graphics.Bitmap;

/**
 * Told when an image the loader was asked for has been shown, or could not be loaded.
 */
public interface ImageLoadListener {
    void onImageLoaded(Bitmap bitmap);

    void onError(Throwable error);
}
