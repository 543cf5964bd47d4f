package app.common.image;

import android.widget.ImageView;

/**
 * Loads images into views. (Scaffold: only what the player files need to compile; the owner writes the real one.)
 */
public class ImageLoader {
    public void load(String url, ImageView view) {
    }

    public void load(String url, ImageView view, int placeholder) {
        loadImage(url, view, placeholder);
    }

    public void loadImage(String url, ImageView view, int placeholder) {
        view.setImageResource(placeholder);
    }

    public void loadImage(String url, ImageView view, int placeholder, ImageLoadListener listener) {
        loadImage(url, view, placeholder);
    }
}
