package app.model.cue.ad;

import java.io.Serializable;

/**
 * An ad of a cue. (Scaffold for the ads helper's class.)
 */
public class AdItem implements Serializable {
    public Ad ad = new Ad();
    public String url;
    public String duration;
    public Object mediaFile;
    public app.core.model.ads.creative.ImageAdContent imageContent;

    public Ad getAd() {
        return ad;
    }

    public String getUrl() {
        return url;
    }

    public String getDuration() {
        return duration;
    }

    public Object getMediaFile() {
        return mediaFile;
    }

    public app.core.model.ads.creative.ImageAdContent getImageContent() {
        return imageContent;
    }

    public static class Ad implements Serializable {
        public String id;

        public String getId() {
            return id;
        }
    }
}
