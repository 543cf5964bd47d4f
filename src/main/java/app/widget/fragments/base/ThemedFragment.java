/*
 * Resolves the theme colours, padding and font styles in field initialisers, so they are fixed
 * when the fragment object is made and a later configuration change is not seen. The load hooks
 * only toggle the progress view; subclasses set section and call them. Progress changes go through
 * the progress view's post, so callers may be on any thread.
 */
package app.widget.fragments.base;

import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.tricoast.darkmatter.R;

import app.config.ConfigLoader;
import app.config.model.AdSettingsEntry;
import app.config.model.Section;
import app.ui.AgeCalculator;
import app.ui.FontStyles;

import java.util.Optional;

/**
 * Base of the screens drawn in the theme's colours: text and accent colour, padding and fonts. It
 * shows a progress view (R.id.progress, when the layout has one) while its section loads.
 */
public abstract class ThemedFragment extends Fragment {

    public Optional<AdSettingsEntry> settings = ConfigLoader.getThemeSettings();
    public FontStyles fontStyles = App.instance.appComponent.getFontStyles();
    /** The theme's text colour, white when unset. */
    public int textColor = (Integer) settings.map(AdSettingsEntry::getTextColor).orElse(Color.WHITE);
    /** The theme's button colour, a blue when unset. */
    public int accentColor = (Integer) settings.map(AdSettingsEntry::getButtonColor).orElse(0xFF2979FF);
    /** The theme's left padding in pixels, 16dp when unset. */
    public int padding = AgeCalculator.dpToPx((Integer) settings.map(AdSettingsEntry::getLeftPadding).orElse(16));
    /** The section loaded for this screen, null until it arrives. */
    public Section section;

    public void showProgress() {
        setProgressVisible(true);
    }

    public void hideProgress() {
        setProgressVisible(false);
    }

    /** The load ended, with or without a section. */
    public void onLoadFinished() {
        hideProgress();
    }

    /** Shows the screen again from what it holds. */
    public void refresh() {
        hideProgress();
        if (getView() != null) {
            // invalidate only asks for a redraw of the root view. Data shown in child views must
            // already be updated by the time this runs.
            getView().invalidate();
        }
    }

    /** Closes the screen: it leaves its fragment manager. */
    public void handleAdClick() {
        // A fragment that is not added has no manager to leave, so nothing happens then.
        if (isAdded()) {
            // commitAllowingStateLoss lets the removal go through after the state is saved, at the
            // cost of the removal being lost if the activity is restored from that state.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    private void setProgressVisible(boolean visible) {
        // With no view yet, or a layout without R.id.progress, the call does nothing.
        View progress = getView() != null ? getView().findViewById(R.id.progress) : null;
        // Loads end on the network's threads: the view changes on its own thread.
        if (progress != null) {
            // Each call posts its own flag, so calls take effect in the order they were posted.
            progress.post(() -> progress.setVisibility(visible ? View.VISIBLE : View.GONE));
        }
    }
}
