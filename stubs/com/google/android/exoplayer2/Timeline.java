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

    /** isEmpty */
    public boolean p() { return windowCount == 0; }

    /** getWindowCount */
    public int o() { return windowCount; }

    /** getWindow */
    public Window m(int index, Window window) {
        if (index < 0 || index >= windowCount) throw new IndexOutOfBoundsException("window " + index);
        window.b = seekable;
        window.c = dynamic;
        return window;
    }

    /** A window of the timeline. */
    public static final class Window {
        /** isSeekable */
        public boolean b;
        /** isDynamic */
        public boolean c;
    }
}
