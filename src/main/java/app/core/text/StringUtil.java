/*
 * Holds static text checks and cannot be instantiated.
 */
package app.core.text;

/**
 * Text checks.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /** Digits with at most one decimal point, such as "15" or "1.5". */
    public static boolean isNumeric(String text) {
        // The whole text must match: "1.5" passes, while ".5", "1." and "-1" fail, and null fails.
        return text != null && text.matches("\\d+(\\.\\d+)?");
    }
}
