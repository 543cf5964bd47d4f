/*
 * Holds one ad's media in one of three fields and reads its URI, size, duration and click link
 * through whichever field is set. Every getter goes through getContent, so when more than one
 * field is set the video wins over the image and the image over the HTML. When none is set, every
 * getter returns null.
 */
package app.model.cue.ad;

import app.core.entity.ads.vast.AdMediaFile;
import app.core.model.ads.creative.AdContent;
import app.core.model.ads.creative.HtmlAdContent;
import app.core.model.ads.creative.ImageAdContent;

import java.io.Serializable;

/**
 * One ad of a cue: a video, an image or HTML. The getters of the media read the content shown.
 */
public class AdItem implements Serializable {
    protected AdMediaFile video;
    private ImageAdContent image;
    private HtmlAdContent html;

    /** The video, else the image, else the HTML. */
    public AdContent getContent() {
        return video != null ? video : image != null ? image : html;
    }

    public ImageAdContent getImageContent() {
        return image;
    }

    /** The video file shown, or null for an image or HTML ad. */
    public AdMediaFile getMediaFile() {
        // The instanceof check also covers a null content, which yields null here too.
        return getContent() instanceof AdMediaFile ? (AdMediaFile) getContent() : null;
    }

    public String getMediaUri() {
        return getContent() == null ? null : getContent().getMediaUri();
    }

    public String getWidth() {
        return getContent() == null ? null : getContent().getWidth();
    }

    public String getHeight() {
        return getContent() == null ? null : getContent().getHeight();
    }

    public String getDuration() {
        return getContent() == null ? null : getContent().getDuration();
    }

    public String getClickUrl() {
        return getContent() == null ? null : getContent().getClickUrl();
    }
}
