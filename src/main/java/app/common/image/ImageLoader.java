/*
 * Each load records its url as a tag on the view and takes the bitmap from a 32-entry LruCache
 * when it is there. Otherwise it downloads the image on a two-thread pool and posts the result
 * back to the main thread. show checks the tag before setting the bitmap, so in a recycled view an
 * older, slower download does not overwrite the newer request. Loading a resource clears the tag,
 * so pending downloads for that view are dropped too.
 */
package app.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.tricoast.darkmatter.R;

import app.core.ads.image.ImageLoadListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import timber.log.Timber;

/**
 * Loads images from their URLs over HTTP off the main thread and shows them in image views; keeps
 * the last ones in memory. A view asked for another image meanwhile keeps that one.
 */
public class ImageLoader {
    public final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * LruCache's default sizeOf counts entries, so this holds 32 bitmaps whatever their size.
     */
    public final LruCache<String, Bitmap> cache = new LruCache<>(32);
    private final Handler main = new Handler(Looper.getMainLooper());

    public void load(int resId, ImageView view) {
        // Clearing the tag makes any download still running for this view skip setting its bitmap.
        view.setTag(R.id.home_image_url, null);
        view.setImageResource(resId);
    }

    public void load(String url, ImageView view) {
        load(url, view, 0, null);
    }

    public void load(String url, ImageView view, int placeholder) {
        load(url, view, placeholder, null);
    }

    /** The placeholder (0: none) shows until the image arrives; the listener is told either way. */
    public void load(String url, ImageView view, int placeholder, ImageLoadListener listener) {
        // Set first, even for a cache hit, so the tag always names the latest request.
        view.setTag(R.id.home_image_url, url);
        // A null url skips the cache; its fetch below fails and is caught, so the listener gets
        // onError and the view keeps the placeholder.
        Bitmap cached = url == null ? null : cache.get(url);
        if (cached != null) {
            show(url, view, cached, listener);
            return;
        }
        // With 0 the view keeps what it showed before until the download arrives.
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        executor.execute(() -> {
            try {
                Bitmap bitmap = fetch(url);
                // Cached before the post, so a request for this url made after this point hits the
                // cache.
                cache.put(url, bitmap);
                main.post(() -> show(url, view, bitmap, listener));
            } catch (IOException | RuntimeException e) {
                Timber.w("image %s: %s", url, e);
                if (listener != null) {
                    main.post(() -> listener.onError(e));
                }
            }
        });
    }

    private static void show(String url, ImageView view, Bitmap bitmap, ImageLoadListener listener) {
        // Example: a view asked for a, then b, shows only b even if a's download ends last, since
        // the tag then reads b.
        if (url.equals(view.getTag(R.id.home_image_url))) {
            view.setImageBitmap(bitmap);
        }
        // The listener gets the bitmap even when the view has moved on to another url.
        if (listener != null) {
            listener.onImageLoaded(bitmap);
        }
    }

    public static Bitmap fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // getInputStream throws for an HTTP error status, which callers catch like any other
        // IOException.
        try (InputStream in = connection.getInputStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                // decodeStream returns null for data it cannot decode; turning that into an
                // IOException sends it to onError.
                throw new IOException("not an image: " + url);
            }
            return bitmap;
        } finally {
            // Runs on success and on failure, so each connection is closed.
            connection.disconnect();
        }
    }
}
