/*
 * Gives an ad screen four dialog-button hooks with empty defaults, so a host overrides only the
 * ones it uses. Each has the shape of DialogInterface.OnClickListener.onClick, so a method
 * reference can serve as a button listener.
 */
package app.common.dialog;

import android.content.DialogInterface;

/**
 * The screen an ad dialog answers to: the reward prompt (keep watching or decline) and the
 * leave-app prompt (cancel or confirm).
 */
public interface AdsUiHost {
    default void restartCountdown(DialogInterface dialog, int which) {
    }

    default void onRewardDeclined(DialogInterface dialog, int which) {
    }

    default void onCancelDialog(DialogInterface dialog, int which) {
    }

    default void onConfirmDialog(DialogInterface dialog, int which) {
    }
}
