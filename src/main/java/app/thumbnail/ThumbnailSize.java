/*
 * Base class for thumbnail formats. Each subclass supplies a base height, a span and an aspect
 * ratio, and sizeFor turns the height into a width and height. The theme settings are read once in
 * the constructor. They are transient, so after deserialization source is null, which is why the
 * subclasses check it. withScale stores the scale and the inline-text flag before calling getSize,
 * so those settings stay on the instance for later calls. Two sizes are equal when they have the
 * same class and the same format string.
 */
package app.thumbnail;

import app.config.ConfigLoader;
import app.config.model.AdSettingsEntry;
import app.ui.Dimension;

import java.io.Serializable;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public abstract class ThumbnailSize implements Serializable {
    transient public Optional<AdSettingsEntry> source;

    private final float inlineScaleFactor;
    private String thumbnailFormat;
    private float scaleFactor = 1.0f;
    private boolean supportInlineText = false;

    public ThumbnailSize(String thumbnailFormat) {
        this.source = ConfigLoader.getThemeSettings();
        this.thumbnailFormat = thumbnailFormat;

        // The inline text scale is read once here. It is 0 without theme settings, and in that
        // case inline text adds no width.
        inlineScaleFactor = (float) source.map((Function<AdSettingsEntry, Float>) AdSettingsEntry::getInlineTextScale).orElse(0.0F);
    }

    public abstract Dimension getSize();

    public abstract int getSpan();

    /**
     * must be overridden
     * @return a float representing the ratio
     */
    public abstract float getAspectRatio();

    /**
     * Example: base 200 at scale 1.5 gives height 300. At 16:9 the image width is floor(533.3) =
     * 533, and with inline text at scale 0.5 the width becomes 533 + 150 = 683.
     */
    public Dimension sizeFor(int baseHeight) {
        // adjust the intended size by the scale factor
        int height = scaleFactor == 1.0f ? baseHeight : (int) (baseHeight * scaleFactor);
        // derive the other dimension by applying the aspect ratio.
        int imageWidth = (int) Math.floor((double) height * getAspectRatio());
        // inline text widens the result by a share of the base size.
        int width = supportInlineText ?
            (int) (imageWidth + inlineScaleFactor * height) :
            imageWidth;

        return new Dimension(width, height);

    }

    /**
     * This changes the instance, so later calls to getSize or sizeFor keep using this scale and
     * inline flag.
     */
    public Dimension withScale(float scaleFactor, boolean supportInlineText) {
        this.scaleFactor = scaleFactor;
        this.supportInlineText = supportInlineText;

        return getSize();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ThumbnailSize that = (ThumbnailSize) o;
        return Objects.equals(thumbnailFormat, that.thumbnailFormat);
    }

    public String getThumbnailFormat() {
        return thumbnailFormat;
    }

    public boolean isFormat(String type) {
        // type must not be null, since equals is called on it.
        return type.equals(thumbnailFormat);
    }

    public int hashCode() {
        return Objects.hash(thumbnailFormat);
    }
}
