/*
 * Holds what an ad shows: its media uri, width and height as strings, and its click url. prepare
 * derives the id from the media when no id is set, so it should run once the media uri is known.
 */
package app.core.model.ads.creative;

import app.model.cue.ad.AdTiming;

/**
 * What an ad shows: its media, size and click url.
 */
public class AdContent extends AdTiming {
    private String mediaUri;
    private String width;
    private String height;
    private String clickUrl;

    public String getMediaUri() {
        return mediaUri;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setMediaUri(String mediaUri) {
        this.mediaUri = mediaUri;
    }

    public void setSize(String width, String height) {
        this.width = width;
        this.height = height;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    /** Makes the content ready to show: a content without its own id takes its media's name. */
    public void prepare() {
        // An id already set is kept. With no media there is nothing to derive it from, so the id
        // stays null.
        if (getId() == null && mediaUri != null) {
            // The file name becomes the id; a uri ending in /ads/spot.mp4 gives "spot.mp4".
            setId(android.net.Uri.parse(mediaUri).getLastPathSegment());
        }
    }
}
