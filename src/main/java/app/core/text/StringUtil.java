package app.core.text;

/**
 * Text helpers. (Scaffold for the ads helper: only what the player files need to compile.)
 */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isNumeric(String text) {
        return text != null && text.matches("\\d+(\\.\\d+)?");
    }
}
