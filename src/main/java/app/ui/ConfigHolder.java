package app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tricoast.darkmatter.R;

import app.config.ConfigLoader;
import app.config.model.AdSettingsEntry;
import app.config.model.CastSettings;

import java.util.Optional;

/**
 * A screen that reads the theme and the options of the configuration, with a toolbar (title, back)
 * and a loader it keeps while it shows.
 */
public class ConfigHolder extends Fragment {
    public Optional<AdSettingsEntry> adSettings = ConfigLoader.getThemeSettings();
    public Optional<CastSettings> castSettings = ConfigLoader.getOptions();
    public String title;
    public int textColor = Color.WHITE;
    public Optional<Object> stateHolder = Optional.empty();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textColor = adSettings.map(AdSettingsEntry::getTextColor).orElse(Color.WHITE);
    }

    public Optional<Object> getStateHolder() {
        return stateHolder;
    }

    /** Shows the title in the toolbar. */
    public void setupToolbar(View view) {
        TextView titleView = view.findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
            onTitleChanged(titleView, title);
        }
    }

    public void onTitleChanged(View v, String title) {
    }

    public void dismissToolbar() {
    }

    public void popBackStack() {
        getParentFragmentManager().popBackStack();
    }
}
