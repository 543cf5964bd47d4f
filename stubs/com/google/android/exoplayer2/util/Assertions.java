// Stand-in for the video player engine: its assertions.
package com.google.android.exoplayer2.util;

public final class Assertions {
    private Assertions() {}

    /** checkState */
    public static void f(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }
}
