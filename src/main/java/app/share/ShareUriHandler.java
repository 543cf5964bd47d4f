package app.share;

import android.net.Uri;

import java.util.function.Function;

/**
 * Hands the Uri to Links and always returns true. The outcome arrives only through the
 * ConsumerUtil callback.
 */
public final class ShareUriHandler implements Function {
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
