/*
 * Sizes and shows or hides the choice buttons, their labels, the top prompt and the title bar
 * according to the parent PlaybackFragment's playbackMode.
 */
package app.cues.poll;

import android.content.res.Resources;
import android.view.View;

import com.tricoast.darkmatter.R;

import app.playback.ui.PlaybackFragment;

import app.ui.AgeCalculator;

import java.util.Objects;
import java.util.function.Consumer;

public final class LayoutSizeConsumer implements Consumer<PlaybackFragment> {
    public final AdsChoiceFragment fragment;

    public LayoutSizeConsumer(AdsChoiceFragment adsChoiceFragment) {
        this.fragment = adsChoiceFragment;
    }

    @Override // Consumer
    public final void accept(PlaybackFragment playbackFragment) {
        Objects.requireNonNull(fragment);
        int textSize = 20;
        int heightPx = 0;
        int choiceSizePx = 0;
        // Mode 0: buttons a third of the screen width, 16 sp text, top text invisible but still
        // taking space. Mode 1: a compact layout. Any other mode: a quarter width, 20 sp text, top
        // text shown.
        int mode = playbackFragment.playbackMode;
        if (mode != 0) {
            if (mode == 1) {
                heightPx = AgeCalculator.dpToPx(30.0f);
                fragment.choiceTopText.setVisibility(View.GONE);
                // Example: on a 1920 px wide screen, 1920 * 0.4 / 3 = 256 px, against 640 px in
                // mode 0 and 480 px in the other modes.
                choiceSizePx = (int) ((Resources.getSystem().getDisplayMetrics().widthPixels * 0.4f) / 3.0f);
                textSize = 12;
            } else {
                heightPx = fragment.getResources().getDimensionPixelSize(R.dimen.title_bar_height);
                fragment.choiceTopText.setVisibility(View.VISIBLE);
                choiceSizePx = Resources.getSystem().getDisplayMetrics().widthPixels / 4;
            }
        } else {
            choiceSizePx = Resources.getSystem().getDisplayMetrics().widthPixels / 3;
            textSize = 16;
            heightPx = fragment.getResources().getDimensionPixelSize(R.dimen.title_bar_height);
            fragment.choiceTopText.setVisibility(View.INVISIBLE);
        }
        // Both buttons are square, and each label is given the same width as the button it sits
        // under.
        fragment.leftChoiceButton.getLayoutParams().width = choiceSizePx;
        fragment.leftChoiceButton.getLayoutParams().height = choiceSizePx;
        fragment.rightChoiceButton.getLayoutParams().width = choiceSizePx;
        fragment.rightChoiceButton.getLayoutParams().height = choiceSizePx;
        fragment.choiceLeftText.getLayoutParams().width = choiceSizePx;
        fragment.choiceRightText.getLayoutParams().width = choiceSizePx;
        fragment.choiceTopText.setTextSize(textSize);
        fragment.choiceLeftText.setTextSize(textSize);
        fragment.choiceRightText.setTextSize(textSize);
        fragment.titleLayout.getLayoutParams().height = heightPx;
    }
}
