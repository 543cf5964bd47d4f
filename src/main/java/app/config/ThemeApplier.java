/*
 * Turns the theme's font, color and size strings into text styles, one per role, in the app's
 * FontStyles. Missing values fall back to related values before any style is built. Order matters:
 * each fallback may only borrow a value already resolved above it. Each role except the section
 * header is then written with putStyle. The section header is built with createStyle from a parsed
 * integer size and is stored only when it has a font.
 */
package app.config;

import android.text.TextUtils;

import com.prinorix.app.App;

import app.config.model.AdSettingsEntry;
import app.ui.FontStyles;

import java.util.Optional;
import java.util.function.Consumer;

public final class ThemeApplier implements Consumer<AdSettingsEntry> {
	public static final ThemeApplier INSTANCE = new ThemeApplier();

	@Override
	public final void accept(AdSettingsEntry theme) {
		App app = App.instance;
		FontStyles fontStyles = app.appComponent.getFontStyles();

		String primaryFont = theme.getPrimaryFont();
		String primarySize = theme.getPrimarySize();
		String primaryColor = theme.getPrimaryColor();
		String primaryItalicFont = theme.getPrimaryItalicFont();
		// Italic roles reuse the regular font when no italic font is set, and share the regular
		// role's color and size.
		if (primaryItalicFont == null) primaryItalicFont = primaryFont;

		String secondaryFont = theme.getSecondaryFont();
		String secondaryColor = theme.getSecondaryColor();
		String secondarySize = theme.getSecondarySize();
		String secondaryItalicFont = theme.getSecondaryItalicFont();
		if (secondaryItalicFont == null) secondaryItalicFont = secondaryFont;

		String errorFont = theme.getErrorFont();
		String errorSize = theme.getErrorSize();
		String errorColor = theme.getErrorColor();

		String bannerFont = theme.getBannerFont();
		// bannerFont falls back to primaryFont, and bannerSubFont then falls back to the resolved
		// bannerFont, so with neither set both use the primary font; the banner size defaults to
		// "36".
		if (bannerFont == null) bannerFont = primaryFont;
		String bannerSubFont = theme.getBannerSubFont();
		if (bannerSubFont == null) bannerSubFont = bannerFont;
		String bannerColor = theme.getBannerColor();
		if (bannerColor == null) bannerColor = primaryColor;
		String bannerSize = theme.getBannerSize();
		if (bannerSize == null) bannerSize = "36";

		String menuCellColor = theme.getMenuCellColor();
		String menuCellFont = theme.getMenuCellFont();
		String menuCellSize = theme.getMenuCellSize();
		// Menu cells borrow the primary size; pager titles borrow the secondary size.
		if (menuCellSize == null) menuCellSize = primarySize;

		String pagerTitleSize = theme.getPagerTitleSize();
		if (pagerTitleSize == null) pagerTitleSize = secondarySize;

		String navTitleFont = theme.getNavTitleFont();
		String navTitleColor = theme.getNavTitleColor();
		String navTitleSize = theme.getNavTitleSize();
		String menuTitleSize = theme.getMenuTitleSize();
		// Menu title and home row fall back to the nav title values, but the home row color has no
		// fallback.
		if (menuTitleSize == null) menuTitleSize = navTitleSize;

		String homeRowFont = theme.getHomeRowFont();
		if (homeRowFont == null) homeRowFont = navTitleFont;
		String homeRowSize = theme.getHomeRowSize();
		if (homeRowSize == null) homeRowSize = navTitleSize;

		String homeRowColor = theme.getHomeRowColor();

		String overlayFont = theme.getOverlayFont();
		if (overlayFont == null) overlayFont = primaryFont;
		String overlaySize = theme.getOverlaySize();
		if (overlaySize == null) overlaySize = primarySize;
		String overlayColor = theme.getOverlayColor();
		// An unset overlay color becomes the literal "#ffffff"; an unset inline color takes the
		// theme's default color.
		if (overlayColor == null) overlayColor = "#ffffff";

		String inlineFont = theme.getInlineFont();
		if (inlineFont == null) inlineFont = primaryFont;
		String inlineSize = theme.getInlineSize();
		if (inlineSize == null) inlineSize = secondarySize;
		String inlineColor = theme.getInlineColor();
		if (inlineColor == null) inlineColor = theme.getDefaultColor();

		String sectionHeaderFont = theme.getSectionHeaderFont();
		if (sectionHeaderFont == null) sectionHeaderFont = primaryFont;
		String sectionHeaderColor = theme.getSectionHeaderColor();
		if (sectionHeaderColor == null) sectionHeaderColor = primaryColor;
		// The size is the parsed sectionHeaderSize string, else primarySize parsed by SizeParser,
		// else 0; the fallback is computed even when it is not used. Example: "18" gives 18, but a
		// non-numeric header size such as "abc" gives 0 from StringToIntFunction, not the primary
		// size.
		int sectionHeaderSize = (Integer) Optional.ofNullable(theme).map(AdSettingsEntry::getSectionHeaderSize).map(StringToIntFunction.INSTANCE).orElse(
				(Integer) Optional.ofNullable(primarySize).map(SizeParser.INSTANCE).orElse(0));

		fontStyles.putStyle(app, FontStyles.TextRole.PRIMARY, primaryFont, primaryColor, primarySize);
		fontStyles.putStyle(app, FontStyles.TextRole.PRIMARY_ITALIC, primaryItalicFont, primaryColor, primarySize);
		fontStyles.putStyle(app, FontStyles.TextRole.SECONDARY, secondaryFont, secondaryColor, secondarySize);
		fontStyles.putStyle(app, FontStyles.TextRole.SECONDARY_ITALIC, secondaryItalicFont, secondaryColor, secondarySize);
		fontStyles.putStyle(app, FontStyles.TextRole.ERROR, errorFont, errorColor, errorSize);
		fontStyles.putStyle(app, FontStyles.TextRole.BANNER, bannerFont, bannerColor, bannerSize);
		// BANNER_SUB takes the banner color but the secondary size, not bannerSize.
		fontStyles.putStyle(app, FontStyles.TextRole.BANNER_SUB, bannerSubFont, bannerColor, secondarySize);
		fontStyles.putStyle(app, FontStyles.TextRole.MENU_CELL, menuCellFont, menuCellColor, menuCellSize);
		fontStyles.putStyle(app, FontStyles.TextRole.PAGER_TITLE, primaryFont, primaryColor, pagerTitleSize);
		fontStyles.putStyle(app, FontStyles.TextRole.PAGER_TITLE_DIMMED, secondaryFont, secondaryColor, pagerTitleSize);
		fontStyles.putStyle(app, FontStyles.TextRole.NAV_TITLE, navTitleFont, navTitleColor, navTitleSize);
		// MENU_TITLE pairs the nav title font with the menu cell color.
		fontStyles.putStyle(app, FontStyles.TextRole.MENU_TITLE, navTitleFont, menuCellColor, menuTitleSize);
		fontStyles.putStyle(app, FontStyles.TextRole.HOME_ROW, homeRowFont, homeRowColor, homeRowSize);
		fontStyles.putStyle(app, FontStyles.TextRole.OVERLAY, overlayFont, overlayColor, overlaySize);
		fontStyles.putStyle(app, FontStyles.TextRole.INLINE, inlineFont, inlineColor, inlineSize);

		// When the resolved font is empty, SECTION_HEADER is not written, so any earlier style
		// under that role stays in the map.
		if (!TextUtils.isEmpty(sectionHeaderFont)) {
			FontStyles.TextStyle style = fontStyles.createStyle(app, fontStyles.normalizeFontName(sectionHeaderFont), sectionHeaderColor, sectionHeaderSize);
			fontStyles.styles.put(FontStyles.TextRole.SECTION_HEADER, style);
		}
	}
}
