/*
 * Accepts a measured size only when both sides are positive, so the 0 by 0 size of a view not yet
 * laid out is skipped.
 */
package app.playback.ui;

import app.playback.util.ViewSize;

import java.util.function.Predicate;

/**
 * A size counts once the view has been laid out.
 */
public final class PlayerSizeFilter implements Predicate<ViewSize> {
    public static final PlayerSizeFilter INSTANCE = new PlayerSizeFilter();

    private PlayerSizeFilter() {
    }

    @Override
    public boolean test(ViewSize value) {
        return value.width > 0 && value.height > 0;
    }
}
