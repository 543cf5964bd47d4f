/*
 * Function that wraps each ContentMetadata2 with a fixed title into a new VideoPayload; any other
 * input type throws ClassCastException.
 */
package app.video.rendition;

import app.model.ContentMetadata2;
import app.share.payload.VideoPayload;

import java.util.function.Function;

public final class TitleMapper implements Function {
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
