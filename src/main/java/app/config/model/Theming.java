/*
 * Static helpers that build themed views with no state of their own: a stroked rounded background,
 * and a confirm dialog. The private constructor keeps the class from being created.
 */
package app.config.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Backgrounds and dialogs drawn in the theme's manner.
 */
public final class Theming {

    private Theming() {
    }

    /** A rounded rectangle filled with color, with a stroke of the given width and colour. */
    public static Drawable roundedBackground(int color, float radius, int strokeWidth, int strokeColor) {
        // The stroke is drawn along the same rounded edge, so a width of 0 leaves a plain filled
        // shape.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /** Shows a dialog with an OK button that runs the listener, and a cancel button. */
    public static AlertDialog showDialog(Activity activity, int message, int title, DialogInterface.OnClickListener listener) {
        // Title and message are string resource ids. The cancel button has no listener, so it only
        // closes the dialog. The dialog is already showing when it is returned, so the caller can
        // dismiss it later.
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
