// Stand-in for the video player engine: its timeline (none or one window).
package com.google.android.exoplayer2;

public final class Timeline {
    static final Timeline EMPTY = new Timeline(0, false, false);

    private final int windowCount;
    private final boolean seekable;
    private final boolean dynamic;

    Timeline(int windowCount, boolean seekable, boolean dynamic) {
        this.windowCount = windowCount;
        this.seekable = seekable;
        this.dynamic = dynamic;
    }

    public boolean isEmpty() { return windowCount == 0; }

    public int getWindowCount() { return windowCount; }

    /**
     * Fills only isSeekable and isDynamic, while ExoPlayer's windows also carry durations and
     * positions.
     */
    public Window getWindow(int index, Window window) {
        if (index < 0 || index >= windowCount) throw new IndexOutOfBoundsException("window " + index);
        window.isSeekable = seekable;
        window.isDynamic = dynamic;
        return window;
    }

    /** A window of the timeline. */
    public static final class Window {
        public boolean isSeekable;
        public boolean isDynamic;
    }
}
