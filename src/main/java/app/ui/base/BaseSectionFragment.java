/*
 * Adds, to the accent colour that ConfigHolder sets, the title padding in pixels and a debug log
 * of the root section's title. Both are worked out in onCreate.
 */
package app.ui.base;

import android.os.Bundle;

import app.config.ConfigLoader;
import app.config.model.AdSettingsEntry;
import app.config.model.Section;
import app.ui.AgeCalculator;

import java.util.Optional;
import timber.log.Timber;

/**
 * A screen of sections, the first of which (rootSection) names it, with the theme and the padding
 * of its header's titles.
 */
public class BaseSectionFragment extends ConfigHolder {
    public Section rootSection;
    /**
     * Read at construction, so the padding follows the theme in force when the fragment was made.
     */
    public Optional<AdSettingsEntry> config = ConfigLoader.getThemeSettings();
    public int padding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme's title padding is in dp, 8 dp when it is unset, and is converted to pixels
        // here. rootSection must be set before onCreate to appear in the log; otherwise the log
        // shows null.
        padding = AgeCalculator.dpToPx(config.map(AdSettingsEntry::getTitlePadding).orElse(8));
        Timber.d("sections from %s", rootSection == null ? null : rootSection.getTitle());
    }
}
