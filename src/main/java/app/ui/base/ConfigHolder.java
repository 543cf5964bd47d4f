/*
 * Resolves accentColor once, in onCreate. Subclasses can use it from their own onCreate onward,
 * after the super call, but not before, and a later theme change is not picked up.
 */
package app.ui.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.prinorix.app.App;

import app.config.ConfigLoader;
import app.config.model.AdSettingsEntry;

/**
 * A screen drawn in the theme's accent colour: its button colour, else the primary text colour.
 */
public class ConfigHolder extends Fragment {
    public int accentColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accentColor = ConfigLoader.getThemeSettings().map(AdSettingsEntry::getButtonColor)
                .orElse(App.instance.appComponent.getFontStyles().getPrimaryStyle().color);
    }
}
