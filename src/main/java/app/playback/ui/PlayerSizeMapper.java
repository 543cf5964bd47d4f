/*
 * Derives a 16:9 player size from a view's current width, whatever the view's own height.
 */
package app.playback.ui;

import android.view.View;

import app.playback.util.ViewSize;

import java.util.function.Function;

/**
 * A 16:9 player as wide as the view.
 */
public final class PlayerSizeMapper implements Function<View, ViewSize> {
    public static final PlayerSizeMapper INSTANCE = new PlayerSizeMapper();

    private PlayerSizeMapper() {
    }

    @Override
    public ViewSize apply(View value) {
        // 0.5625 is 9/16 and the cast truncates: a 1080 px wide view gives 1080 by 607, and before
        // layout both sides are 0.
        return new ViewSize(value.getWidth(), (int) (value.getWidth() * 0.5625f));
    }
}
