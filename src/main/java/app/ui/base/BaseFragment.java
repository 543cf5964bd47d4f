/*
 * Reads the theme and the option settings once, when the fragment object is constructed. Both
 * Optionals keep what the configuration held at that moment.
 */
package app.ui.base;

import androidx.fragment.app.Fragment;

import app.config.ConfigLoader;
import app.config.model.AdSettingsEntry;
import app.config.model.CastSettings;

import java.util.Optional;

/**
 * A fragment that reads the theme and the options of the configuration.
 */
public class BaseFragment extends Fragment {
    public Optional<AdSettingsEntry> config = ConfigLoader.getThemeSettings();
    public Optional<CastSettings> appConfig = ConfigLoader.getOptions();
}
