/*
 * Creates drawables from raw colour ints; the one factory method layers a solid track under a
 * horizontally clipped progress fill.
 */
package app.main.config.settings;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

/**
 * Builds the drawables the theme's colours ask for.
 */
public final class DrawableFactory {
    private DrawableFactory() {
    }

    /** A progress drawable: the track in the background colour, the progress in its own colour. */
    public static Drawable createDrawable(int progressColor, int backgroundColor) {
        LayerDrawable drawable = new LayerDrawable(new Drawable[]{
                new ColorDrawable(backgroundColor),
                new ClipDrawable(new ColorDrawable(progressColor), Gravity.START, ClipDrawable.HORIZONTAL)});
        // A ProgressBar looks these ids up to draw its track and set the fill's level; progress 50
        // of 100 gives level 5000, which shows half the width from the start edge.
        drawable.setId(0, android.R.id.background);
        drawable.setId(1, android.R.id.progress);
        return drawable;
    }
}
