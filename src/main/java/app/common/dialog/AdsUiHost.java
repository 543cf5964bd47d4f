package app.common.dialog;

import android.content.DialogInterface;

/**
 * An ad screen that shows the ads' dialogs and hears their answers. (Scaffold for the ads helper: only what the player files need to compile.)
 */
public interface AdsUiHost {
    void onCancelDialog(DialogInterface dialog, int id);

    void onConfirmDialog(DialogInterface dialog, int id);
}
