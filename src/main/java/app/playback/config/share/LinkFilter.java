package app.playback.config.share;

/**
 * A waiting link given as text.
 */
public final class LinkFilter implements h.a.j0.n_2<Object> {
    public static final LinkFilter INSTANCE = new LinkFilter();

    private LinkFilter() {
    }

    @Override
    public boolean a(Object link) {
        return link instanceof String;
    }
}
