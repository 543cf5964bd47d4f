package app.common.image;

import android.graphics.Bitmap;

/**
 * Told when an image loaded. (Scaffold: only what the player files need to compile; the owner writes the real one.)
 */
public interface ImageLoadListener {
    default void onImageLoaded(Bitmap bitmap) {
    }

    default void onError(Throwable error) {
    }
}
