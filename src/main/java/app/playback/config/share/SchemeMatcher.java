package app.playback.config.share;

/**
 * A link of the app's own schemes (not a web page) opens a screen of the app.
 */
public final class SchemeMatcher implements h.a.j0.g_2<String, Boolean> {
    public static final SchemeMatcher INSTANCE = new SchemeMatcher();

    private SchemeMatcher() {
    }

    @Override
    public Boolean apply(String scheme) {
        return !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme);
    }
}
