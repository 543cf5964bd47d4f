// Stand-in for the video player engine: its util class.
package e.j.b.b.s0;

import java.util.Locale;

public final class z {
    private z() {}

    /** toLowerInvariant */
    public static String G(String text) { return text == null ? null : text.toLowerCase(Locale.US); }

    /** constrainValue */
    public static float e(float value, float min, float max) { return Math.max(min, Math.min(value, max)); }
}
