/*
 * Shared do-nothing button handler; the dialog's own button handling closes it, so INSTANCE can
 * serve every dialog.
 */
package app.cast;

import android.content.DialogInterface;

/**
 * A dialog button that only closes the dialog.
 */
public class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
