/*
 * Parses a link into a Uri with Uri.parse. The link must be a String or the cast throws, so
 * LinkFilter should run first to drop other values.
 */
package app.playback.config.share;

import android.net.Uri;

import java.util.function.Function;

/**
 * The waiting link as a URI.
 */
public final class LinkUriMapper implements Function<Object, Uri> {
    public static final LinkUriMapper INSTANCE = new LinkUriMapper();

    private LinkUriMapper() {
    }

    @Override
    public Uri apply(Object link) {
        return Uri.parse((String) link);
    }
}
