package app.share;

import android.net.Uri;

import h.a.j0.g_2;

/**
 * Hands the Uri to Links and always returns true. The outcome arrives only through the
 * ConsumerUtil callback.
 */
public final class ShareUriHandler implements g_2 {
    public final Links links;

    public ShareUriHandler(Links links) {
        this.links = links;
    }

    /**
     * Applies this function to the given argument.
     *
     * @param uri Uri being shared
     *
     * @return the function result
     */
    @Override public Object apply(Object uri) {
        links.handleSentUri((Uri) uri, ConsumerUtil::onUriHandled);

        return Boolean.TRUE;
    }
}
