/*
 * Static helpers around Toast, AlertDialog, view animation, Locale and GradientDrawable. showToast
 * gives short toasts, and showMessage and showInfo give long ones; the int overloads resolve a
 * string resource first. Dialogs that need a choice take an AdsUiHost whose methods serve as the
 * button listeners, so the host learns which button was pressed.
 */
package app.config.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.Toast;

import com.tricoast.darkmatter.R;

import app.common.dialog.AdsUiHost;
import app.share.Links;

/**
 * Shows the app's short messages and alerts.
 */
public final class AdDialogs {
    /**
     * The class is for static use only.
     */
    private AdDialogs() {
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resolves the resource id with the context, then shows a short toast.
     */
    public static void showToast(Context context, int message) {
        showToast(context, context.getString(message));
    }

    /**
     * LENGTH_LONG is what sets this apart from showToast.
     */
    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showInfo(Context context, String message) {
        showMessage(context, message);
    }

    /**
     * Shows the same long toast as showMessage after resolving the id.
     */
    public static void showInfo(Context context, int message) {
        showMessage(context, context.getString(message));
    }

    /** The language's name in the user's language: "de" gives "German". */
    public static String getLanguageName(String code) {
        // The name comes out in the device's default locale.
        return new java.util.Locale(code).getDisplayLanguage();
    }

    /** Whether the video's size format (resize mode) fills the screen: fill (3) or zoom (4). */
    public static boolean isFullScreen(int sizeFormat) {
        return sizeFormat == 3 || sizeFormat == 4;
    }

    public static void showAlert(Context context, int title, int message) {
        // The OK button has a null listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** A short press feedback on a tapped view. */
    public static void animateClick(View view) {
        // Cancelling first stops any running fade, so quick repeated taps restart at 0.6 alpha
        // instead of stacking.
        view.animate().cancel();
        view.setAlpha(0.6f);
        // Fades back to full opacity over 150 ms.
        view.animate().alpha(1f).setDuration(150).start();
    }

    /** A gradient through the colours, top to bottom, or left to right when horizontal. */
    public static Drawable createGradient(int[] colors, boolean horizontal) {
        // The colours are spaced evenly along the chosen direction.
        return new GradientDrawable(horizontal ? GradientDrawable.Orientation.LEFT_RIGHT
                : GradientDrawable.Orientation.TOP_BOTTOM, colors);
    }

    /**
     * The player modes that show an ad's own title and buttons: all but the enlarged player (1),
     * where the player's floating title and controls stand in for them.
     */
    public static boolean isAdsMode(int playbackMode) {
        // Every value except 1 counts as an ads mode, including values not listed elsewhere.
        return playbackMode != 1;
    }

    /** The link needs the premium upgrade, which is offered. */
    public static void showPremiumDialog(Activity activity) {
        // Upgrade opens the premium upgrade link through Links; Cancel only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.ads_premium_title)
                .setMessage(R.string.ads_premium_message)
                .setPositiveButton(R.string.ads_upgrade, (dialog, which) -> Links.openLink(Links.upgradeUrl("premium")))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Watching the ad to its end unlocks the link: keep watching, or leave now. */
    public static void showRewardDialog(Activity activity, AdsUiHost host) {
        // The dialog is not cancelable, so back or an outside tap cannot close it without the host
        // hearing keep watching or no thanks.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.ads_reward_title)
                .setMessage(R.string.ads_reward_message)
                .setPositiveButton(R.string.ads_keep_watching, host::restartCountdown)
                .setNegativeButton(R.string.ads_no_thanks, host::onRewardDeclined)
                .setCancelable(false)
                .show();
    }

    /** Links that leave the app are turned off. */
    public static void showRestrictedDialog(Activity activity) {
        // Shows a message with no title; OK just dismisses it.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.ads_restricted_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** The ad's link leaves the app: go on, or stay. */
    public static void showLeaveAppDialog(Activity activity, AdsUiHost host) {
        // This dialog is not cancelable either, so every close goes through onConfirmDialog or
        // onCancelDialog.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.ads_leave_app_message)
                .setPositiveButton(R.string.ads_continue, host::onConfirmDialog)
                .setNegativeButton(android.R.string.cancel, host::onCancelDialog)
                .setCancelable(false)
                .show();
    }
}
