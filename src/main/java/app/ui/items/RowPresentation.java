/*
 * Per-row display settings that ItemRowAdapter reads on every bind and when it creates cells. Only
 * size is fixed; the flags and scale can change and take effect on the next bind.
 */
package app.ui.items;

import app.thumbnail.ThumbnailSize;

/**
 * How a row shows its items.
 */
public class RowPresentation {
    /** The size of the thumbnails, or null for the theme's item width at 16:9. */
    public final ThumbnailSize size;
    /** Titles over the images instead of below them. */
    public boolean showTitle;
    /** Each item's watched part as a bar. */
    public boolean recentsRow;
    /** Images alone, without titles. */
    public boolean assetsOnly;
    /** Smaller items without subtitles. */
    public boolean compactLayout;
    /** Only items that have an image. */
    public boolean assetsFilter;
    /**
     * Passed to a given thumbnail size, or multiplied into the theme width. 1 leaves the width
     * unchanged; 0.5 halves it.
     */
    public float scale = 1f;

    public RowPresentation(ThumbnailSize size) {
        this.size = size;
    }
}
