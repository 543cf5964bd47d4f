/*
 * Fakes a blur by scaling a bitmap down by FACTOR and back up to its own size, with filtering both
 * ways.
 */
package app.playback.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Blurs a picture of the screen for the player's background: scaled down and up again.
 */
public class BlurHelper {
    private static final int FACTOR = 8;

    public void blurInto(Bitmap bitmap, ImageView target) {
        // A 1080 by 1920 picture passes through 135 by 240; Math.max keeps a side under 8 px from
        // becoming 0, which createScaledBitmap rejects.
        int width = Math.max(1, bitmap.getWidth() / FACTOR);
        int height = Math.max(1, bitmap.getHeight() / FACTOR);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        target.setImageBitmap(Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true));
    }
}
