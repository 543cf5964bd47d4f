package app.ui.base;

import androidx.fragment.app.Fragment;

import app.config.ConfigLoader;
import app.config.model.AdSettingsEntry;
import app.config.model.CastSettings;

/**
 * A fragment that reads the theme and the options of the configuration.
 */
public class BaseFragment extends Fragment {
    public h.a.t<AdSettingsEntry> config = ConfigLoader.getThemeSettings();
    public h.a.t<CastSettings> appConfig = ConfigLoader.getOptions();
}
