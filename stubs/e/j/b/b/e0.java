// Stand-in for the video player engine: its timeline (none or one window).
package e.j.b.b;

public final class e0 {
    static final e0 EMPTY = new e0(0, false, false);

    private final int windowCount;
    private final boolean seekable;
    private final boolean dynamic;

    e0(int windowCount, boolean seekable, boolean dynamic) {
        this.windowCount = windowCount;
        this.seekable = seekable;
        this.dynamic = dynamic;
    }

    /** isEmpty */
    public boolean p() { return windowCount == 0; }

    /** getWindowCount */
    public int o() { return windowCount; }

    /** getWindow */
    public c_2 m(int index, c_2 window) {
        if (index < 0 || index >= windowCount) throw new IndexOutOfBoundsException("window " + index);
        window.b = seekable;
        window.c = dynamic;
        return window;
    }

    /** A window of the timeline. */
    public static final class c_2 {
        /** isSeekable */
        public boolean b;
        /** isDynamic */
        public boolean c;
    }
}
