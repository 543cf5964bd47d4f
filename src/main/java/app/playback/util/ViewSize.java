/*
 * Immutable pair of pixel dimensions, passed between the player size mapper and filter.
 */
package app.playback.util;

/**
 * A width and a height in pixels.
 */
public class ViewSize {
    public final int width;
    public final int height;

    public ViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
