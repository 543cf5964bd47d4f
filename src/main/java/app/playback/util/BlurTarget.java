/*
 * Holds one image view and blurs each given bitmap into it through the app-wide BlurHelper from
 * the app component.
 */
package app.playback.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.prinorix.app.App;

/**
 * The image view the blurred picture of the screen goes to.
 */
public class BlurTarget {
    public final ImageView imageView;

    public BlurTarget(ImageView imageView) {
        this.imageView = imageView;
    }

    public void show(Bitmap bitmap) {
        App.instance.appComponent.getBlurHelper().blurInto(bitmap, imageView);
    }
}
