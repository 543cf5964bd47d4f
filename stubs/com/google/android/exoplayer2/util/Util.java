// Stand-in for the video player engine: its util class.
package com.google.android.exoplayer2.util;

import java.util.Locale;

public final class Util {
    private Util() {}

    public static String toLowerInvariant(String text) {
        return text == null ? null : text.toLowerCase(Locale.US);
    }

    public static float constrainValue(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }
}
