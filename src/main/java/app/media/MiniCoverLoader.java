/*
 * Fetches a bitmap by URL on the image loader's executor and posts the result back through a
 * main-looper Handler.
 */
package app.media;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.prinorix.app.App;

import app.common.image.ImageLoader;

import java.io.IOException;
import timber.log.Timber;

/**
 * Loads the small cover of an episode off the main thread and hands it to the callback on the
 * main thread (null when it can't be read).
 */
public class MiniCoverLoader {
    public interface Callback {
        void onMiniCoverLoaded(Bitmap bitmap);
    }

    public final String url;
    public final Callback callback;

    public MiniCoverLoader(String url, Callback callback) {
        this.url = url;
        this.callback = callback;
    }

    public void execute() {
        // Bound to the main looper, so execute may be called from any thread.
        Handler main = new Handler(Looper.getMainLooper());
        App.instance.appComponent.imageLoader().executor.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = ImageLoader.fetch(url);
            } catch (IOException | RuntimeException e) {
                Timber.w(e, "mini cover %s", url);
            }
            // Copied to an effectively final local so the posted lambda can capture it.
            Bitmap loaded = bitmap;
            main.post(() -> callback.onMiniCoverLoaded(loaded));
        });
    }
}
