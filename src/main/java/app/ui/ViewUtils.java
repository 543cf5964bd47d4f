package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.ConfigLoader;
import app.config.model.AdSettingsEntry;
import timber.log.Timber;

/**
 * Small view helpers. Each takes a null view quietly.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    public static void setStartMargin(View view, int start) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMarginStart(start);
            view.requestLayout();
        }
    }

    public static void setPadding(View view, int left, int top, int right, int bottom) {
        if (view != null) {
            view.setPaddingRelative(left, top, right, bottom);
        }
    }

    public static void setSidePadding(View view, int padding) {
        if (view != null) {
            setPadding(view, padding, view.getPaddingTop(), padding, view.getPaddingBottom());
        }
    }

    public static void setUniformPadding(View view, int padding) {
        setPadding(view, padding, padding, padding, padding);
    }

    public static void applyPadding(View view, int padding) {
        setUniformPadding(view, padding);
    }

    /** Sets the visibility of the parent's child with the id. */
    public static void setVisibility(View parent, int id, int visibility) {
        View child = parent == null ? null : parent.findViewById(id);
        if (child != null) {
            child.setVisibility(visibility);
        }
    }

    public static void setBackgroundColor(View parent, int id, int color) {
        View child = parent == null ? null : parent.findViewById(id);
        if (child != null) {
            child.setBackgroundColor(color);
        }
    }

    public static void markClickable(View view) {
        if (view != null) {
            view.setClickable(true);
        }
    }

    /** Clickable, with the platform's touch ripple in front. */
    public static void applyClickEffect(View view) {
        if (view != null) {
            TypedValue value = new TypedValue();
            view.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
            if (value.resourceId != 0) {
                view.setForeground(view.getContext().getDrawable(value.resourceId));
            }
            view.setClickable(true);
            view.setFocusable(true);
        }
    }

    public static void applyRipple(View view) {
        applyClickEffect(view);
    }

    public static void applyClickFeedback(View view) {
        applyClickEffect(view);
    }

    public static void applyStyle(View view) {
        applyClickEffect(view);
    }

    public static void initView(View view) {
        applyClickEffect(view);
    }

    public static void addFocusHighlight(View view) {
        applyClickEffect(view);
    }

    /** The theme's text shadow, without the font's extra padding. */
    public static void applyFont(TextView view) {
        if (view != null) {
            view.setIncludeFontPadding(false);
            ConfigLoader.applyTextShadow(view);
        }
    }

    /** The style's typeface, size and colour on a button's text. */
    public static void styleButton(TextView button, FontStyles.TextStyle style) {
        if (style != null) {
            AgeCalculator.applyTextStyle(button, style, style.color);
        }
    }

    public static void applyTextDefaults(TextView view) {
        applyFont(view);
    }

    public static void adjustTextView(TextView view) {
        applyFont(view);
    }

    /** Tints the image with the theme's button colour, when it has one. */
    public static void applyTint(ImageView view) {
        Integer color = ConfigLoader.getThemeSettings().map(AdSettingsEntry::getButtonColor).orElse(null);
        if (view != null && color != null) {
            view.setColorFilter(color);
        }
    }

    /** Opens a web address in the browser. */
    public static void openUrl(Context context, String url) {
        if (context == null || url == null) {
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Timber.w("no app for %s", url);
        }
    }

    public static void openLink(Context context, String url) {
        openUrl(context, url);
    }
}
