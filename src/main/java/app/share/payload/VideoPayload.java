/*
 * Share payload that carries a video's metadata and the format to share it in.
 */
package app.share.payload;

import app.share.Links;
import app.model.ContentMetadata2;

/**
 * Payload used for sharing a video in a given format.
 */
public class VideoPayload implements Links.Payload {

    private String format;
    private ContentMetadata2 video;

    public VideoPayload(ContentMetadata2 video, String format) {
        this.video = video;
        this.format = format;
    }

    public String getFormat() {
        return format;
    }

    public ContentMetadata2 getVideo() {
        return video;
    }

    public String getVideoId() {
        // A null video gives a null id instead of throwing.
        return video != null ?
            video.getId() :
            null;
    }

}
