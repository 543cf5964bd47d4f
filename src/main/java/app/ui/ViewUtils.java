package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/**
 * View helpers of the app's screens. (Scaffold: only what the player files need to compile; the owner writes the real one.)
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void applyClickEffect(View view) {
    }

    public static void applyClickFeedback(View view) {
    }

    public static void initView(View view) {
    }

    public static void adjustTextView(TextView view) {
    }

    public static void applyTextDefaults(TextView view) {
    }

    public static void setPadding(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }

    public static void setSidePadding(View view, int padding) {
        view.setPadding(padding, view.getPaddingTop(), padding, view.getPaddingBottom());
    }

    public static void setUniformPadding(View view, int padding) {
        view.setPadding(padding, padding, padding, padding);
    }

    public static void applyPadding(View view, int padding) {
        setUniformPadding(view, padding);
    }

    public static void setVisibility(View root, int id, int visibility) {
        View view = root == null ? null : root.findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void openUrl(Activity activity, String url) {
        if (activity != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    public static void applyStyle(View view) {
    }
}
