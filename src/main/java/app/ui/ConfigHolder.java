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

/**
 * A screen that reads the theme and the options of the configuration, with a toolbar (title, back)
 * and a loader it keeps while it shows.
 */
public class ConfigHolder extends Fragment {
    public h.a.t<AdSettingsEntry> adSettings = ConfigLoader.getThemeSettings();
    public h.a.t<CastSettings> castSettings = ConfigLoader.getOptions();
    public String title;
    public int textColor = Color.WHITE;
    public h.a.t<Object> stateHolder = h.a.t.g(null);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textColor = adSettings.e(AdSettingsEntry::getTextColor).i(Color.WHITE);
    }

    public h.a.t<Object> getStateHolder() {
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
