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

/**
 * Adds one full-width, two-line button for each poll choice to choicesLayout.
 */
public final class PollChoiceAdder implements Consumer<OfferChoice> {
    public final ProductOfferingFragment fragment;

    public PollChoiceAdder(ProductOfferingFragment pollFragment) {
        this.fragment = pollFragment;
    }

    @Override // Consumer
    public final void accept(OfferChoice offerChoice) {
        ProductOfferingFragment pollFragment = this.fragment;
        LinearLayout linearLayout = pollFragment.choicesLayout;
        int dimensionPixelSize = pollFragment.getResources().getDimensionPixelSize(R.dimen.poll_choice_prompt_height);
        Button button = new Button(pollFragment.getContext());
        // -1 is MATCH_PARENT. The height comes from poll_choice_prompt_height.
        button.setLayoutParams(new LinearLayout.LayoutParams(-1, dimensionPixelSize));
        // generateViewId gives each added button a distinct id.
        button.setId(View.generateViewId());
        button.setLines(2);
        // Without a configured button color, the background falls back to -1, which is opaque
        // white.
        button.setBackgroundColor((Integer) pollFragment.colorStream.map(AdSettingsEntry::getButtonColor).orElse(-1));
        AgeCalculator.applyTextStyle(button, pollFragment.fontStyles.getDefaultStyle(), pollFragment.choiceTextColor);
        button.setText(offerChoice.getTitle());
        button.setAllCaps(false);
        button.setOnClickListener(new OfferClickListener(pollFragment, offerChoice));
        ViewUtils.styleButton(button, pollFragment.buttonStyle);
        ViewUtils.addFocusHighlight(button);
        linearLayout.addView(button);
    }
}
