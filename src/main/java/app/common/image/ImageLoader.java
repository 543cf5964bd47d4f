package app.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.prinorix.app.App;

import app.core.ads.image.ImageLoadListener;

import java.io.IOException;

/**
 * Loads images from the network into image views, showing a placeholder until they arrive.
 */
public class ImageLoader {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void load(String url, ImageView view) {
        load(url, view, 0, null);
    }

    public void load(String url, ImageView view, int placeholder) {
        load(url, view, placeholder, null);
    }

    public void load(String url, ImageView view, int placeholder, ImageLoadListener listener) {
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        l.a0 client = App.instance.appComponent.networkClient.client;
        ((l.c0) client.a(new l.d0.a().f(url).a())).a(new l.g_2() {
            @Override
            public void b(l.f_2 call, IOException e) {
                handler.post(() -> {
                    if (listener != null) {
                        listener.onError(e);
                    }
                });
            }

            @Override
            public void onResponse(l.f_2 call, l.h0 response) throws IOException {
                byte[] bytes = response.d() ? response.ok.body().bytes() : new byte[0];
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                handler.post(() -> {
                    if (bitmap == null) {
                        b(call, new IOException("no image at " + url));
                        return;
                    }
                    view.setImageBitmap(bitmap);
                    if (listener != null) {
                        listener.onImageLoaded(bitmap);
                    }
                });
            }
        });
    }
}
