// Stand-in for the cast SDK's thread helper.
package com.connectsdk.core;

import android.os.Handler;
import android.os.Looper;

public final class Util {
    private Util() {}

    /** Runs the runnable on the main thread, after the current task. */
    public static void runOnUI(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
