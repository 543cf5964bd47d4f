/*
 * Holds an image url with its width and height in pixels, read from the configuration.
 */
package app.config.model;

import java.io.Serializable;

/**
 * An image of the configuration with its size in pixels.
 */
public class ImageInfo implements Serializable {

    private String url;
    /**
     * Boxed, so a size the configuration leaves out reads as null, not 0.
     */
    private Integer width;
    private Integer height;

    public String getUrl() {
        return url;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }
}
