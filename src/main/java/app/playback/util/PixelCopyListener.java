/*
 * Finishes an asynchronous PixelCopy: on success the filled bitmap is blurred into the target; on
 * any other result the target keeps its old image.
 */
package app.playback.util;

import android.graphics.Bitmap;
import android.view.PixelCopy;

/**
 * The copy of the screen is done: when it worked, the picture is blurred into the target.
 */
public class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final BlurTarget target;
    public final Bitmap bitmap;

    public PixelCopyListener(BlurTarget target, Bitmap bitmap) {
        this.target = target;
        this.bitmap = bitmap;
    }

    @Override
    public void onPixelCopyFinished(int result) {
        if (result == PixelCopy.SUCCESS) {
            target.show(bitmap);
        }
    }
}
