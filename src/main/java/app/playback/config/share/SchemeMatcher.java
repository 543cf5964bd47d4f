/*
 * Answers true for every scheme except http and https, compared without regard to case: "HTTPS"
 * gives false, "myapp" gives true and null gives true.
 */
package app.playback.config.share;

import java.util.function.Function;

/**
 * A link of the app's own schemes (not a web page) opens a screen of the app.
 */
public final class SchemeMatcher implements Function<String, Boolean> {
    public static final SchemeMatcher INSTANCE = new SchemeMatcher();

    private SchemeMatcher() {
    }

    @Override
    public Boolean apply(String scheme) {
        return !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme);
    }
}
