package app.config.model;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.Toast;

/**
 * Shows the app's short messages and alerts.
 */
public final class AdDialogs {
    private AdDialogs() {
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int message) {
        showToast(context, context.getString(message));
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showInfo(Context context, String message) {
        showMessage(context, message);
    }

    public static void showInfo(Context context, int message) {
        showMessage(context, context.getString(message));
    }

    /** The language's name in the user's language: "de" gives "German". */
    public static String getLanguageName(String code) {
        return new java.util.Locale(code).getDisplayLanguage();
    }

    /** Whether the video's size format (resize mode) fills the screen: fill (3) or zoom (4). */
    public static boolean isFullScreen(int sizeFormat) {
        return sizeFormat == 3 || sizeFormat == 4;
    }

    // (Scaffold for the ads helper: only what the player files need to compile.)
    public static boolean isAdsMode(int playbackMode) {
        return playbackMode == 2;
    }

    public static void showLeaveAppDialog(android.app.Activity activity, app.common.dialog.AdsUiHost host) {
    }

    public static void showRestrictedDialog(android.app.Activity activity) {
    }

    public static void showAlert(Context context, int title, int message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** A short press feedback on a tapped view. */
    public static void animateClick(View view) {
        view.animate().cancel();
        view.setAlpha(0.6f);
        view.animate().alpha(1f).setDuration(150).start();
    }

    /** A gradient through the colours, top to bottom, or left to right when horizontal. */
    public static Drawable createGradient(int[] colors, boolean horizontal) {
        return new GradientDrawable(horizontal ? GradientDrawable.Orientation.LEFT_RIGHT
                : GradientDrawable.Orientation.TOP_BOTTOM, colors);
    }
}
