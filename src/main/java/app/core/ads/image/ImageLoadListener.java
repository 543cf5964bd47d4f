package app.core.ads.image;

import android.graphics.Bitmap;

/**
 * Told when an image the loader was asked for arrived or failed.
 */
public interface ImageLoadListener {
    void onBitmapLoaded(Bitmap bitmap);

    void onError(Throwable error);
}
