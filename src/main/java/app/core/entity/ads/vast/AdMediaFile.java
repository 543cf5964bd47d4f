package app.core.entity.ads.vast;

/**
 * The media file of a video ad. (Scaffold for the ads helper: only what the player files need to compile.)
 */
public class AdMediaFile {
    public String url;

    public String getUrl() {
        return url;
    }
}
