package app.video.rendition;

import app.model.ContentMetadata2;
import app.share.payload.VideoPayload;

/**
 * Pairs each ContentMetadata2 with the fixed title in a VideoPayload; other input types throw
 * ClassCastException.
 */
public final class TitleMapper implements h.a.j0.g_2 {
    public final String title;

    public TitleMapper(String title) {
        this.title = title;
    }

    @Override
    public Object apply(Object o) {
        ContentMetadata2 metadata = (ContentMetadata2) o;
        return new VideoPayload(metadata, title);
    }
}
