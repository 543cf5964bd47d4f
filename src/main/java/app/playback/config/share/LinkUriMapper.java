package app.playback.config.share;

import android.net.Uri;

/**
 * The waiting link as a URI.
 */
public final class LinkUriMapper implements h.a.j0.g_2<Object, Uri> {
    public static final LinkUriMapper INSTANCE = new LinkUriMapper();

    private LinkUriMapper() {
    }

    @Override
    public Uri apply(Object link) {
        return Uri.parse((String) link);
    }
}
