package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.prinorix.app.App;

/**
 * Small view helpers: click feedback, fonts, links.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Opens a web link in the browser. */
    public static void openLink(Context context, String url) {
        if (context == null || url == null) {
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            o.a.a.d.j("no browser for %s", url);
        }
    }

    public static void openUrl(Context context, String url) {
        openLink(context, url);
    }

    /** The platform's touch ripple over the view. */
    public static void applyRipple(View view) {
        if (view == null) {
            return;
        }
        TypedValue value = new TypedValue();
        view.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        if (value.resourceId != 0) {
            view.setForeground(view.getContext().getDrawable(value.resourceId));
        }
    }

    public static void applyClickEffect(View view) {
        applyRipple(view);
    }

    /** The app's primary font, unless the view has a typeface already. */
    public static void applyFont(TextView view) {
        if (view != null && view.getTypeface() == null) {
            view.setTypeface(App.instance.appComponent.getFontStyles().getPrimaryStyle().typeface);
        }
    }

    public static void adjustTextView(TextView view) {
        if (view != null) {
            view.setIncludeFontPadding(false);
        }
    }

    public static void setBackgroundColor(View root, int id, int color) {
        View view = root == null ? null : root.findViewById(id);
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    /** Lets a control take the focus of a D-pad. */
    public static void initView(View view) {
        if (view != null) {
            view.setFocusable(true);
        }
    }
}
