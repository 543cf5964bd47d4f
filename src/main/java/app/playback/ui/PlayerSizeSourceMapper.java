/*
 * Maps an activity to the view found under android.R.id.content, the frame its set content is
 * placed in; the lookup gives null when no such view exists.
 */
package app.playback.ui;

import android.app.Activity;
import android.view.View;

import java.util.function.Function;

/**
 * The screen's content view.
 */
public final class PlayerSizeSourceMapper implements Function<Activity, View> {
    public static final PlayerSizeSourceMapper INSTANCE = new PlayerSizeSourceMapper();

    private PlayerSizeSourceMapper() {
    }

    @Override
    public View apply(Activity value) {
        return value.findViewById(android.R.id.content);
    }
}
