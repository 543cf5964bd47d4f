package app.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the small cover of an episode off the main thread and hands it to the callback on the
 * main thread (null when it can't be read).
 */
public class MiniCoverLoader {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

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
        Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                o.a.a.d.l(e, "mini cover %s", url);
            }
            Bitmap loaded = bitmap;
            main.post(() -> callback.onMiniCoverLoaded(loaded));
        });
    }
}
