/*
 * Thumbnail size whose aspect ratio comes from parsing its own format string. It reports a zero
 * size and a span of 1.
 */
package app.thumbnail;

import app.ui.Dimension;

/**
 * Thumbnail size whose aspect ratio is parsed from the format string.
 */
public class CustomThumbnailSize extends ThumbnailSize {

    public CustomThumbnailSize(String thumbnailFormat) {
        super(thumbnailFormat);
    }

    @Override
    public float getAspectRatio() {
        Dimension displaySize = Dimension.parse(getThumbnailFormat());

        if (displaySize != null) {
            // Example: a parsed size of 300 by 200 gives 1.5. When the format cannot be parsed,
            // the ratio falls back to 16:9.
            return (float) displaySize.width / displaySize.height;
        }

        return 16f / 9f;
    }

    @Override
    public Dimension getSize() {
        return new Dimension(0, 0);
    }

    @Override
    public int getSpan() {
        return 1;
    }
}
