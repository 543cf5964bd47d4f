package app.cues.poll;

import android.content.res.Resources;
import android.widget.TextView;

import com.tricoast.darkmatter.R;

import app.playback.ui.PlaybackFragment;

import app.ui.AgeCalculator;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Sizes the ad choice screen for the playback mode. Widths come from the full display, not the
 * fragment's own view.
 */
public final class LayoutSizeConsumer implements Consumer<PlaybackFragment> {
    public final AdsChoiceFragment fragment;

    public LayoutSizeConsumer(AdsChoiceFragment adsChoiceFragment) {
        this.fragment = adsChoiceFragment;
    }

    @Override // Consumer
    public final void accept(PlaybackFragment playbackFragment) {
        AdsChoiceFragment adsChoiceFragment = this.fragment;
        Objects.requireNonNull(adsChoiceFragment);
        // Defaults for modes other than 0 and 1: 20sp text, title bar height, and squares a
        // quarter of the width, e.g. 270px on a 1080px screen.
        int size_1 = 20;
        int heightPx = 0;
        int size2Px = 0;
        int i4 = playbackFragment.playbackMode;
        if (i4 != 0) {
            if (i4 == 1) {
                // Mode 1: 30dp title, top text gone, 12sp. Squares are 40% of the width split
                // three ways, e.g. 1080 * 0.4 / 3 = 144px.
                heightPx = AgeCalculator.dpToPx(30.0f);
                adsChoiceFragment.choiceTopText.setVisibility(8);
                size2Px = (int) ((Resources.getSystem().getDisplayMetrics().widthPixels * 0.4f) / 3.0f);
                size_1 = 12;
            } else {
                heightPx = adsChoiceFragment.getResources().getDimensionPixelSize(R.dimen.title_bar_height);
                adsChoiceFragment.choiceTopText.setVisibility(0);
                size2Px = Resources.getSystem().getDisplayMetrics().widthPixels / 4;
            }
        } else {
            // Mode 0: squares a third of the width, e.g. 360px on 1080px. The top text is
            // INVISIBLE, so it keeps its space.
            size2Px = Resources.getSystem().getDisplayMetrics().widthPixels / 3;
            size_1 = 16;
            heightPx = adsChoiceFragment.getResources().getDimensionPixelSize(R.dimen.title_bar_height);
            adsChoiceFragment.choiceTopText.setVisibility(4);
        }
        adsChoiceFragment.leftChoiceButton.getLayoutParams().width = size2Px;
        adsChoiceFragment.leftChoiceButton.getLayoutParams().height = size2Px;
        adsChoiceFragment.rightChoiceButton.getLayoutParams().width = size2Px;
        adsChoiceFragment.rightChoiceButton.getLayoutParams().height = size2Px;
        adsChoiceFragment.choiceLeftText.getLayoutParams().width = size2Px;
        adsChoiceFragment.choiceRightText.getLayoutParams().width = size2Px;
        TextView topText = adsChoiceFragment.choiceTopText;
        // setTextSize(float) takes sp units.
        topText.setTextSize(size_1);
        adsChoiceFragment.choiceLeftText.setTextSize(size_1);
        adsChoiceFragment.choiceRightText.setTextSize(size_1);
        adsChoiceFragment.titleLayout.getLayoutParams().height = heightPx;
    }
}
