/*
 * Holds a per-role table of text styles (typeface, color and pixel size) for UI text, filled from
 * string settings by putStyle and read back through role getters. putStyle normalizes the font
 * name, and createStyle loads the matching .ttf from the assets "fonts" folder, using the default
 * typeface, black, or a dimension resource for any part that is missing or fails. A lookup for a
 * role that was never set returns the DEFAULT entry that the constructor installs. The bold
 * variants build a new style on each call rather than storing one.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.tricoast.darkmatter.R;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

public final class FontStyles {

    public enum TextRole {
        DEFAULT,
        PRIMARY,
        PRIMARY_ITALIC,
        SECONDARY,
        SECONDARY_ITALIC,
        ERROR,

        NAV_TITLE,
        MENU_TITLE,
        MENU_CELL,

        BANNER,
        BANNER_SUB,

        PAGER_TITLE,
        PAGER_TITLE_DIMMED,

        HOME_ROW,

        OVERLAY,

        INLINE,
        SECTION_HEADER,
    }

    /**
     * Roles never given a style have no entry here, and styleOf answers for them with the DEFAULT
     * entry.
     */
    public Map<TextRole, TextStyle> styles;

    public FontStyles() {
        this.styles = new EnumMap<>(TextRole.class);
        // This baseline entry is what makes the styleOf fallback work; without it, unset roles
        // would come back null.
        TextStyle defaultStyle = new TextStyle("", Typeface.DEFAULT, Color.BLACK, 10);
        this.styles.put(TextRole.DEFAULT, defaultStyle);
    }

    public void putStyle(Context context, TextRole role, String typefaceValue, String colorValue, String sizeValue) {
        // An empty typeface setting leaves the role untouched, so it keeps any earlier style or
        // falls back to DEFAULT.
        if (TextUtils.isEmpty(typefaceValue)) {
            return;
        }
        typefaceValue = normalizeFontName(typefaceValue);
        // A size of 0, which is the fallback passed to parseSize here, makes createStyle use the
        // default_text_size dimension instead.
        TextStyle textStyle = createStyle(context, typefaceValue, colorValue, AgeCalculator.parseSize(sizeValue, 0));
        this.styles.put(role, textStyle);
    }

    public final TextStyle styleOf(TextRole role) {
        TextStyle style = this.styles.get(role);
        if (style != null) {
            return style;
        }
        return this.styles.get(TextRole.DEFAULT);
    }

    public TextStyle getDefaultStyle() {
        return styleOf(TextRole.DEFAULT);
    }

    public TextStyle getErrorStyle() {
        return styleOf(TextRole.ERROR);
    }

    public TextStyle getInlineStyle() {
        return styleOf(TextRole.INLINE);
    }

    public TextStyle getMenuCellStyle() {
        return styleOf(TextRole.MENU_CELL);
    }

    public TextStyle getNavTitleStyle() {
        return styleOf(TextRole.NAV_TITLE);
    }

    public TextStyle getPrimaryStyle() {
        return styleOf(TextRole.PRIMARY);
    }

    public TextStyle getPrimaryItalicStyle() {
        return styleOf(TextRole.PRIMARY_ITALIC);
    }

    public TextStyle getSecondaryStyle() {
        return styleOf(TextRole.SECONDARY);
    }

    public TextStyle getSecondaryItalicStyle() {
        return styleOf(TextRole.SECONDARY_ITALIC);
    }

    public TextStyle titleStyle() {
        return getPrimaryStyle();
    }

    public TextStyle descriptionStyle() {
        return getSecondaryStyle();
    }

    public TextStyle boldTitleStyle() {
        return bold(titleStyle());
    }

    public TextStyle boldDescriptionStyle() {
        return bold(descriptionStyle());
    }

    /**
     * Keeps the source color and size and asks Typeface.create for the bold form of its typeface;
     * the result is a fresh object, not stored in styles.
     */
    private static TextStyle bold(TextStyle style) {
        return new TextStyle("", Typeface.create(style.typeface, Typeface.BOLD), style.color, style.size);
    }

    public final String normalizeFontName(String fontName) {
        // Example: " Open Sans_Bold.TTF " is trimmed and lowercased to "open sans_bold.ttf", then
        // loses the space, the underscore and ".ttf", giving "opensansbold".
        return fontName.trim().toLowerCase().replaceAll(" ", "").replace("_", "").replaceAll("\\.ttf", "").replaceAll("\\.otf", "").replace("-", "");
    }

    public final TextStyle createStyle(Context context, String fontName, String colorCode, int fontSize) {
        // With a normalized name such as "opensansbold", the asset path becomes
        // "fonts/opensansbold.ttf"; an .otf font is looked up under .ttf, because normalization
        // strips both extensions.
        String fontFullName = "fonts" + File.separator + fontName+ ".ttf";
        Typeface typeface;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), fontFullName);
        } catch (RuntimeException e) {
            // A missing or unreadable asset makes createFromAsset throw, so the style still gets a
            // usable typeface.
            typeface = Typeface.DEFAULT;
        }

        int colorInt = Color.BLACK;
        if (!TextUtils.isEmpty(colorCode)) {
            colorInt = AgeCalculator.parseColor(colorCode);
        }

        int typeSize = fontSize;
        if (typeSize==0) {
            typeSize = context.getResources().getDimensionPixelSize(R.dimen.default_text_size);
        }

        return new TextStyle(fontName, typeface, colorInt, typeSize);
    }

    public static class TextStyle {
        public final Typeface typeface;
        public final int color;
        public final int size;

        // the font name is accepted but not kept
        public TextStyle(String fontName, Typeface typeface, int color, int size) {
            this.typeface = typeface;
            this.color = color;
            this.size = size;
        }
    }
}
