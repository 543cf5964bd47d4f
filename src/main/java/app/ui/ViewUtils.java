package app.ui;

import android.view.View;
import android.widget.ImageView;

import app.config.ConfigLoader;
import app.config.model.AdSettingsEntry;

/**
 * Small view helpers.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void markClickable(View view) {
        if (view != null) {
            view.setClickable(true);
        }
    }

    /** Tints the image with the theme's button colour, when it has one. */
    public static void applyTint(ImageView view) {
        Integer color = ConfigLoader.getThemeSettings().e(AdSettingsEntry::getButtonColor).i(null);
        if (view != null && color != null) {
            view.setColorFilter(color);
        }
    }
}
