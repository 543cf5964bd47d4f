package app.core.model.ads.creative;

/**
 * The image of a static ad. (Scaffold for the ads helper: only what the player files need to compile.)
 */
public class ImageAdContent {
    public String url;
    public String width = "0";
    public String height = "0";

    public String getUrl() {
        return url;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
