/*
 * Builds one full-width Button per OfferChoice and appends it to the fragment's choicesLayout, so
 * buttons appear in the order choices are passed in.
 */
package app.cues.poll;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tricoast.darkmatter.R;

import app.config.model.AdSettingsEntry;
import app.model.offer.OfferChoice;
import app.playback.ui.cues.ProductOfferingFragment;
import app.ui.AgeCalculator;
import app.ui.ViewUtils;

import java.util.function.Consumer;

public final class PollChoiceAdder implements Consumer<OfferChoice> {
    public final ProductOfferingFragment fragment;

    public PollChoiceAdder(ProductOfferingFragment fragment) {
        this.fragment = fragment;
    }

    @Override // Consumer
    public final void accept(OfferChoice offerChoice) {
        // Each button's height comes from poll_choice_prompt_height, and setLines(2) fixes its
        // text to two lines.
        int dimensionPixelSize = fragment.getResources().getDimensionPixelSize(R.dimen.poll_choice_prompt_height);
        Button button = new Button(fragment.getContext());
        // The height comes from poll_choice_prompt_height.
        button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dimensionPixelSize));
        // generateViewId gives each button a distinct id.
        button.setId(View.generateViewId());
        button.setLines(2);
        // The button colour comes from theme settings, -1 when none is set.
        button.setBackgroundColor((Integer) fragment.colorStream.map(AdSettingsEntry::getButtonColor).orElse(-1));
        AgeCalculator.applyTextStyle(button, fragment.fontStyles.getDefaultStyle(), fragment.choiceTextColor);
        button.setText(offerChoice.getTitle());
        // Keeps the title's casing as given rather than upper-casing it.
        button.setAllCaps(false);
        // A tap is handled by OfferClickListener for this choice.
        button.setOnClickListener(new OfferClickListener(fragment, offerChoice));
        ViewUtils.styleButton(button, fragment.buttonStyle);
        ViewUtils.addFocusHighlight(button);
        fragment.choicesLayout.addView(button);
    }
}
