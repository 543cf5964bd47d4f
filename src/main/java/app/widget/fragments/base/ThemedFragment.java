package app.widget.fragments.base;

import androidx.fragment.app.Fragment;

import app.config.ConfigLoader;
import app.config.model.AdSettingsEntry;
import app.ui.FontStyles;

/**
 * A screen styled by the theme: its settings, fonts, colours and padding. (Scaffold: only what the player files need to compile; the owner writes the real one.)
 */
public abstract class ThemedFragment extends Fragment {
    public h.a.t<AdSettingsEntry> settings = ConfigLoader.getThemeSettings();
    public FontStyles fontStyles = new FontStyles();
    public int textColor = 0xFF000000;
    public int accentColor = 0xFF2E7D32;
    public int padding = 16;
}
