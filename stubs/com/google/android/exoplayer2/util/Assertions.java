// Stand-in for the video player engine: its assertions.
package com.google.android.exoplayer2.util;

public final class Assertions {
    private Assertions() {}

    public static void checkState(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }
}
