/*
 * Getters come in three kinds: plain pass-through of the stored value, colour getters that parse
 * their string through AgeCalculator.parseColor on every call, and float getters that turn a
 * missing value into 0. applyDefaults must run after the values are read and before the text roles
 * are used. Otherwise the secondary, error, menu cell, nav title and home row roles stay null
 * wherever the plist leaves them out.
 */
package app.config.model;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import app.ui.AgeCalculator;

/**
 * The theme: fonts, colours and sizes per text role, layout of rows and thumbnails, and the looks
 * of the other screens. Read from the "theme" block of the bundled plist. Colours are "#rrggbb"
 * strings; the Integer colour getters parse them. An unset value gives null, so callers' defaults
 * apply.
 */
public class AdSettingsEntry {

    // fonts, colours and sizes per text role (ThemeApplier)
    private String primaryFont, primaryItalicFont, primaryColor, primarySize;
    /**
     * Secondary font, colour and size copy the primary ones when unset; the secondary italic font
     * is never filled.
     */
    private String secondaryFont, secondaryItalicFont, secondaryColor, secondarySize;
    /**
     * The error font follows primary, the colour defaults to red and the size follows the
     * secondary size.
     */
    private String errorFont, errorColor, errorSize;
    /**
     * Banner roles get no default here.
     */
    private String bannerFont, bannerSubFont, bannerColor, bannerSize;
    /**
     * Menu cell font and colour follow primary; none of the three sizes on this line is defaulted.
     */
    private String menuCellFont, menuCellColor, menuCellSize, menuTitleSize, pagerTitleSize;
    /**
     * The nav title copies the primary font, colour and size when they are unset.
     */
    private String navTitleFont, navTitleColor, navTitleSize;
    /**
     * Only the home row colour is filled; its font and size may stay null.
     */
    private String homeRowFont, homeRowColor, homeRowSize;
    private String overlayFont, overlayColor, overlaySize;
    private String inlineFont, inlineColor, inlineSize;
    private String sectionHeaderFont, sectionHeaderColor, sectionHeaderSize;
    /**
     * Copies the primary colour when unset.
     */
    private String defaultColor;

    // layout
    private Integer tabletColumns, phoneColumns, tabletWidth, phoneWidth, imageWidth;
    /**
     * scaleFactor is the one float that applyDefaults fills, with 1f; a null bannerHeightPercent
     * is what checkClearing reads as no banners.
     */
    private Float scaleFactor, bannerHeightPercent, inlineTextScale;

    // text shadow
    private String shadowStyle, shadowColor;
    /**
     * These are read through getters that give 0 when unset, so an unset shadow has zero alpha,
     * offset and radius.
     */
    private Float shadowAlpha, shadowOffset, shadowRadius;

    // backgrounds
    private String background, tabletBackground, cueBackground;

    // colours of other screens
    private String headerBackgroundColor, headerIndicatorColor, rowBackgroundColor, rowTitleColor;
    /**
     * These are stored as strings and parsed on each getter call; a null or empty one reads as
     * null.
     */
    private String imageGradientStart, textColor, titleColorOverride, titleBackgroundColor;
    private String customTitleColor, learnMoreColor, whyAdsColor, buttonColor, progressColor;
    /**
     * A Float that is returned as stored rather than parsed as a colour.
     */
    private Float imageGradientEnd;

    // sizes in dp
    private Integer leftPadding, rightPadding, topPadding, bottomPadding, emptyTextMargin;
    /**
     * dp sizes are returned as stored and are null when absent, so each caller picks its own
     * default.
     */
    private Integer imageCornerRadius, cornerRadius, titleHeight, titlePadding, rowPadding, rowMargin;
    private Integer ratioBase;

    // thumbnails: height per shape and device, and the columns each shape spans
    private Integer posterPhoneHeight, posterTabletHeight, squarePhoneHeight, squareTabletHeight;
    /**
     * None of these is defaulted, so a shape the plist skips yields null for both device classes.
     */
    private Integer standardPhoneHeight, standardTabletHeight, widescreenPhoneHeight, widescreenTabletHeight;
    /**
     * Spans read as 0 when unset, through number.
     */
    private Float posterSpan, squareSpan, standardSpan, widescreenSpan;

    // cues help overlay: how many times it shows, and after how many plays
    private Integer cuesHelpOverlayLimit, cuesHelpOverlayPlays;

    // switches
    private Boolean headerScrollable, headerUpperCase, enableTitle, titleUppercase, detailsIcon;
    /**
     * These are boxed, so an absent switch is null; unboxing one into a boolean throws
     * NullPointerException.
     */
    private Boolean detailsIconBackground, specialRow, videoSegmentsEnabled, customTitleColorEnabled;
    private Boolean adsMarkerShown, gamificationEnabled, showStyles, adsCountShown, shadowEnabled;
    private Boolean cornerClipEnabled, boldTitles, showAdCounter, suggestionsDisabled;

    /**
     * Fills the base roles the plist leaves unset from the primary role, so that every role has a
     * font, a colour and a size. The roles ThemeApplier falls back on its own (italic, banner,
     * overlay, inline, section header, ...) stay unset.
     */
    public void applyDefaults() {
        // Primary size and colour must be set first, because the lines below copy them; moved
        // lower, those copies would take null.
        if (primarySize == null) primarySize = "16";
        if (primaryColor == null) primaryColor = "#000000";
        // primaryFont itself gets no default, so without a primary font every font copied from it
        // stays null.
        if (secondaryFont == null) secondaryFont = primaryFont;
        if (secondaryColor == null) secondaryColor = primaryColor;
        if (secondarySize == null) secondarySize = primarySize;
        if (errorFont == null) errorFont = primaryFont;
        // Uses a fixed red, not a copy of the primary colour.
        if (errorColor == null) errorColor = "#ff0000";
        // By now secondarySize holds its own value or the primary one. With neither set, the
        // primary, secondary and error sizes all end as "16".
        if (errorSize == null) errorSize = secondarySize;
        if (menuCellFont == null) menuCellFont = primaryFont;
        if (menuCellColor == null) menuCellColor = primaryColor;
        if (navTitleFont == null) navTitleFont = primaryFont;
        if (navTitleColor == null) navTitleColor = primaryColor;
        if (navTitleSize == null) navTitleSize = primarySize;
        if (homeRowColor == null) homeRowColor = primaryColor;
        if (defaultColor == null) defaultColor = primaryColor;
        // After this line scaleFactor is never null.
        if (scaleFactor == null) scaleFactor = 1f;
    }

    /** Completes the entry: the same as applyDefaults. */
    public void finish() {
        // Repeated calls change nothing, since every line only fills a null.
        applyDefaults();
    }

    /** Whether banners are to be left out: true when the theme sets no banner height. */
    public boolean checkClearing() {
        // An explicit height, even 0, counts as set and gives false.
        return bannerHeightPercent == null;
    }

    /** The screen background: the tablet one on tablets when set, else the common one. */
    public String getBackground(Context context) {
        // Keeps only the size-class bits of screenLayout; LARGE and XLARGE count as tablets.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // An empty tablet background counts as unset.
        if (size >= Configuration.SCREENLAYOUT_SIZE_LARGE && !TextUtils.isEmpty(tabletBackground)) {
            return tabletBackground;
        }
        // May be null when the theme sets no background.
        return background;
    }

    /** The background of the cue screens, else the screen background. */
    public String getCueBackground(Context context) {
        // Falls back through getBackground, so on a tablet the order is cue, tablet, then common
        // background.
        return !TextUtils.isEmpty(cueBackground) ? cueBackground : getBackground(context);
    }

    private static Integer color(String value) {
        // Gives null for a null or empty string, so callers can tell an unset colour from a parsed
        // one.
        return TextUtils.isEmpty(value) ? null : AgeCalculator.parseColor(value);
    }

    private static float number(Float value) {
        // Unboxes with 0 for a missing value, so the float getters never return null.
        return value == null ? 0f : value;
    }

    /**
     * Text roles are returned as raw strings; sizes such as "16" stay unparsed here.
     */
    public String getPrimaryFont() { return primaryFont; }
    public String getPrimaryItalicFont() { return primaryItalicFont; }
    /**
     * Never null once applyDefaults has run.
     */
    public String getPrimaryColor() { return primaryColor; }
    /**
     * Never null after applyDefaults; it is "16" when the plist gives no size.
     */
    public String getPrimarySize() { return primarySize; }
    public String getSecondaryFont() { return secondaryFont; }
    public String getSecondaryItalicFont() { return secondaryItalicFont; }
    public String getSecondaryColor() { return secondaryColor; }
    /**
     * After applyDefaults this is the theme's secondary size, or else the primary size.
     */
    public String getSecondarySize() { return secondarySize; }
    public String getErrorFont() { return errorFont; }
    public String getErrorColor() { return errorColor; }
    /**
     * After applyDefaults this falls back to the secondary size, not the primary one.
     */
    public String getErrorSize() { return errorSize; }
    public String getBannerFont() { return bannerFont; }
    public String getBannerSubFont() { return bannerSubFont; }
    public String getBannerColor() { return bannerColor; }
    public String getBannerSize() { return bannerSize; }
    public String getMenuCellFont() { return menuCellFont; }
    public String getMenuCellColor() { return menuCellColor; }
    public String getMenuCellSize() { return menuCellSize; }
    public String getMenuTitleSize() { return menuTitleSize; }
    public String getPagerTitleSize() { return pagerTitleSize; }
    public String getNavTitleFont() { return navTitleFont; }
    public String getNavTitleColor() { return navTitleColor; }
    public String getNavTitleSize() { return navTitleSize; }
    public String getHomeRowFont() { return homeRowFont; }
    public String getHomeRowColor() { return homeRowColor; }
    public String getHomeRowSize() { return homeRowSize; }
    public String getOverlayFont() { return overlayFont; }
    public String getOverlayColor() { return overlayColor; }
    public String getOverlaySize() { return overlaySize; }
    public String getInlineFont() { return inlineFont; }
    public String getInlineColor() { return inlineColor; }
    public String getInlineSize() { return inlineSize; }
    public String getSectionHeaderFont() { return sectionHeaderFont; }
    public String getSectionHeaderColor() { return sectionHeaderColor; }
    public String getSectionHeaderSize() { return sectionHeaderSize; }
    /**
     * Never null after applyDefaults, since primaryColor is filled before it is copied here.
     */
    public String getDefaultColor() { return defaultColor; }

    /**
     * Column counts and widths come back as stored, or null when absent.
     */
    public Integer getTabletColumns() { return tabletColumns; }
    public Integer getPhoneColumns() { return phoneColumns; }
    public Integer getTabletWidth() { return tabletWidth; }
    public Integer getPhoneWidth() { return phoneWidth; }
    /**
     * The value that ConfigProcessor puts into ${image_width} placeholders.
     */
    public Integer getImageWidth() { return imageWidth; }
    /**
     * Returns 1f when unset, once applyDefaults has run.
     */
    public Float getScaleFactor() { return scaleFactor; }
    /**
     * A null here is what makes checkClearing return true.
     */
    public Float getBannerHeightPercent() { return bannerHeightPercent; }
    public Float getInlineTextScale() { return inlineTextScale; }

    /**
     * The style string is returned unparsed.
     */
    public String getShadowStyle() { return shadowStyle; }
    /**
     * Unlike the colour helper, this gives 0 instead of null when unset, which as an Android
     * colour int is fully transparent.
     */
    public int getShadowColor() { return TextUtils.isEmpty(shadowColor) ? 0 : AgeCalculator.parseColor(shadowColor); }
    public float getShadowAlpha() { return number(shadowAlpha); }
    public float getShadowOffset() { return number(shadowOffset); }
    public float getShadowRadius() { return number(shadowRadius); }

    /**
     * Each call parses the string again; nothing is cached.
     */
    public Integer getHeaderBackgroundColor() { return color(headerBackgroundColor); }
    public Integer getHeaderIndicatorColor() { return color(headerIndicatorColor); }
    public Integer getRowBackgroundColor() { return color(rowBackgroundColor); }
    public Integer getRowTitleColor() { return color(rowTitleColor); }
    public Integer getImageGradientStart() { return color(imageGradientStart); }
    /**
     * Not a colour: this is the stored Float, which may be null.
     */
    public Float getImageGradientEnd() { return imageGradientEnd; }
    public Integer getTextColor() { return color(textColor); }
    public Integer getTitleColorOverride() { return color(titleColorOverride); }
    public Integer getTitleBackgroundColor() { return color(titleBackgroundColor); }
    public Integer getCustomTitleColor() { return color(customTitleColor); }
    public Integer getLearnMoreColor() { return color(learnMoreColor); }
    public Integer getWhyAdsColor() { return color(whyAdsColor); }
    public Integer getButtonColor() { return color(buttonColor); }
    /**
     * Like getShadowColor, returns a primitive 0 when unset.
     */
    public int getProgressColor() { return TextUtils.isEmpty(progressColor) ? 0 : AgeCalculator.parseColor(progressColor); }

    /**
     * Returned as stored, in dp, or null when unset.
     */
    public Integer getLeftPadding() { return leftPadding; }
    public Integer getRightPadding() { return rightPadding; }
    public Integer getTopPadding() { return topPadding; }
    public Integer getBottomPadding() { return bottomPadding; }
    public Integer getEmptyTextMargin() { return emptyTextMargin; }
    public Integer getImageCornerRadius() { return imageCornerRadius; }
    public Integer getCornerRadius() { return cornerRadius; }
    public Integer getTitleHeight() { return titleHeight; }
    public Integer getTitlePadding() { return titlePadding; }
    public Integer getRowPadding() { return rowPadding; }
    public Integer getRowMargin() { return rowMargin; }
    public Integer getRatioBase() { return ratioBase; }

    /**
     * Phone and tablet heights come separately; the caller picks by device class.
     */
    public Integer getPosterPhoneHeight() { return posterPhoneHeight; }
    public Integer getPosterTabletHeight() { return posterTabletHeight; }
    public Integer getSquarePhoneHeight() { return squarePhoneHeight; }
    public Integer getSquareTabletHeight() { return squareTabletHeight; }
    public Integer getStandardPhoneHeight() { return standardPhoneHeight; }
    public Integer getStandardTabletHeight() { return standardTabletHeight; }
    public Integer getWidescreenPhoneHeight() { return widescreenPhoneHeight; }
    public Integer getWidescreenTabletHeight() { return widescreenTabletHeight; }
    /**
     * Never null: a missing span reads as 0.
     */
    public float getPosterSpan() { return number(posterSpan); }
    public float getSquareSpan() { return number(squareSpan); }
    public float getStandardSpan() { return number(standardSpan); }
    public float getWidescreenSpan() { return number(widescreenSpan); }

    /**
     * Null when the theme doesn't set them; callers choose the fallback.
     */
    public Integer getCuesHelpOverlayLimit() { return cuesHelpOverlayLimit; }
    public Integer getCuesHelpOverlayPlays() { return cuesHelpOverlayPlays; }

    /**
     * These return the boxed value, which is null for an absent switch.
     */
    public Boolean isHeaderScrollable() { return headerScrollable; }
    public Boolean isHeaderUpperCase() { return headerUpperCase; }
    public Boolean isEnableTitle() { return enableTitle; }
    public Boolean isTitleUppercase() { return titleUppercase; }
    public Boolean hasDetailsIcon() { return detailsIcon; }
    public Boolean hasDetailsIconBackground() { return detailsIconBackground; }
    public Boolean isSpecialRow() { return specialRow; }
    public Boolean isVideoSegmentsEnabled() { return videoSegmentsEnabled; }
    public Boolean isCustomTitleColorEnabled() { return customTitleColorEnabled; }
    public Boolean isAdsMarkerShown() { return adsMarkerShown; }
    public Boolean isGamificationEnabled() { return gamificationEnabled; }
    public Boolean isShowStyles() { return showStyles; }
    public Boolean isAdsCountShown() { return adsCountShown; }
    public Boolean isShadowEnabled() { return shadowEnabled; }
    public Boolean isCornerClipEnabled() { return cornerClipEnabled; }
    public Boolean isBoldTitles() { return boldTitles; }
    public Boolean isShowAdCounter() { return showAdCounter; }
    public Boolean isSuggestionsDisabled() { return suggestionsDisabled; }
}
