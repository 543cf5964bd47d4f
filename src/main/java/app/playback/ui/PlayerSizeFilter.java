package app.playback.ui;

import app.playback.util.ViewSize;

/**
 * A size counts once the view has been laid out.
 */
public final class PlayerSizeFilter implements h.a.j0.n_2<ViewSize> {
    public static final PlayerSizeFilter INSTANCE = new PlayerSizeFilter();

    private PlayerSizeFilter() {
    }

    @Override
    public boolean a(ViewSize value) {
        return value.width > 0 && value.height > 0;
    }
}
