package app.common.image;

import android.widget.ImageView;

/**
 * Loads images into views.
 */
public class ImageLoader {

    /** Shows a drawable of the app. */
    public void load(int resId, ImageView view) {
        if (view != null) {
            view.setImageResource(resId);
        }
    }
}
