/*
 * Shows a two-option ad choice on top of the shared ad controls from BaseAdsFragment. When the
 * view is created, the two choice buttons and their labels are looked up and styled. Each time the
 * bound playback service reports playing or paused, updateAdsUi fills the labels and images from
 * the first ad item of the first unplayed cue, then starts the service's countdown or resumes
 * playback. Pressing a choice stops that countdown and passes the picked index to the service: 0
 * for the left button, 1 for the right.
 */
package app.cues.poll;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.tricoast.darkmatter.R;

import app.common.image.ImageLoader;
import app.content.cue.AdCue;
import app.playback.ui.PlaybackFragment;
import app.ui.FontStyles;
import app.ui.ViewUtils;
import timber.log.Timber;

public class AdsChoiceFragment extends BaseAdsFragment {

    public FontStyles.TextStyle choiceTextStyle;
    public View titleLayout;
    public ImageView rightChoiceButton;
    public ImageView leftChoiceButton;
    public ImageLoader imageLoader;

    public TextView choiceTopText;
    public TextView choiceLeftText;
    public TextView choiceRightText;

    // region Constructors

    public AdsChoiceFragment() {
        // Taken from the app-wide component at construction, so it exists before any view is
        // created.
        imageLoader = App.instance.appComponent.imageLoader();
    }

    // endregion

    private void styleChoiceText(TextView tv) {
        // Typeface and size are applied only when both the view and the style exist. The style
        // comes from onCreate, which runs before onViewCreated.
        if (tv != null && choiceTextStyle != null) {
            tv.setTypeface(choiceTextStyle.typeface);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, choiceTextStyle.size);
        }
        ViewUtils.adjustTextView(tv);
    }
    // region: Abstract Methods

    @Override
    public void onPlayingAds() {
        updateAdsUi();
        // The shadow overlay that onViewCreated makes visible is hidden once the ad actually
        // plays.
        setShadowVisible(false);
    }

    @Override
    public void onPausedAds() {
        // A pause can arrive after the view is gone, so the UI is refreshed only while a view
        // exists; onPlayingAds has no such check.
        if (getView() != null) {
            updateAdsUi();
        }
    }

    @Override
    public boolean togglePlayback() {
        // Enter or D-pad center, passed on by the base handleKeyEvent, clicks whichever view has
        // focus, so a remote picks the focused choice through onClick. Unlike the base version,
        // this never pauses or resumes. With no focused view it returns false and the key is not
        // consumed.
        if (getActivity() != null) {
            View currentFocus = getActivity().getCurrentFocus();
            if (currentFocus != null) {
                currentFocus.performClick();
                return true;
            }
        }
        return false;
    }

    @Override
    public void updateAdsUi() {
        super.updateAdsUi();

        // Layout sizing from the parent playback fragment is re-applied on every refresh and
        // skipped when there is no such parent.
        LayoutSizeConsumer layoutSizeConsumer = new LayoutSizeConsumer(this);
        PlaybackFragment parent = parentCallback.orElse(null);
        if (parent != null) {
            layoutSizeConsumer.accept(parent);
        }

        // The choice content needs the service's cue manager, so nothing below runs until
        // onServiceConnected has set the bound flag.
        if (isServiceBound) {
            Timber.d("getOptCue");
            AdCue cue = ((PlaybackServiceImpl) playbackService).cueManager.firstUnplayedCue();

            // Every label and image comes from the first ad item of the cue. An empty label keeps
            // the layout's text, and an empty image URL leaves the button's image unchanged.
            String choiceOneText = cue.getAdItems().get(0).getFirstChoice().getChoice().getLabel();
            if (!TextUtils.isEmpty(choiceOneText)) {
                choiceLeftText.setText(choiceOneText);
            }

            String choiceTwoText = cue.getAdItems().get(0).getSecondChoice().getChoice().getLabel();
            if (!TextUtils.isEmpty(choiceTwoText)) {
                    choiceRightText.setText(choiceTwoText);
            }

            String choiceOneImg = cue.getAdItems().get(0).getFirstChoice().getChoice().getImageUrl();
            if (!TextUtils.isEmpty(choiceOneImg)) {
                imageLoader.load(
                        choiceOneImg,
                        leftChoiceButton, R.drawable.avatar_placeholder);
            }

            String choiceTwoImg = cue.getAdItems().get(0).getSecondChoice().getChoice().getImageUrl();
            if (!TextUtils.isEmpty(choiceTwoImg)) {
                imageLoader.load(
                        choiceTwoImg,
                        rightChoiceButton, R.drawable.avatar_placeholder);
            }

            // This runs on every play or pause callback. If the service is not playing, the choice
            // countdown is started; otherwise playback is resumed.
            if (!playbackService.isPlaying()) {
                playbackService.startTimer();
            } else {
                playbackService.resume();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the Done, Learn more and Why ads ids first; this switch only
        // reacts to the two choice button ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_choice1:

                Timber.d("choice 1 pressed");

                if (isServiceBound) {
                    // Tracking is posted before the selected index is set; the choice ends the
                    // choice countdown.
                    playbackService.postByPlayerUrl();
                    playbackService.stopTimer();
                    // Index 0 is the left choice. Tracking, stopping the timer and opening the
                    // choice happen in that order, and only while the service is bound.
                    playbackService.onOpenChoiceAd(0);
                }
                break;
            case R.id.button_choice2:

                Timber.d("choice 2 pressed");
                if (isServiceBound) {
                    playbackService.postByPlayerUrl();
                    playbackService.stopTimer();
                    // Same sequence as the left choice, with index 1 for the right button.
                    playbackService.onOpenChoiceAd(1);
                }
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Choice text uses the same primary font style that the base class uses for its own
        // labels.
        choiceTextStyle = App.instance.appComponent.getFontStyles().getPrimaryStyle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ads_opt, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base lookups run first and call methods on every view they find, so this layout must
        // also contain all of the base class's view ids.
        super.onViewCreated(view, savedInstanceState);

        titleLayout = view.findViewById(R.id.rlTitle);

        leftChoiceButton = view.findViewById(R.id.button_choice1);
        // Registering this fragment as the listener routes presses to onClick, which tells the two
        // buttons apart by id.
        leftChoiceButton.setOnClickListener(this);
        ViewUtils.applyClickEffect(leftChoiceButton);

        rightChoiceButton = view.findViewById(R.id.button_choice2);
        rightChoiceButton.setOnClickListener(this);
        ViewUtils.applyClickEffect(rightChoiceButton);

        choiceLeftText = view.findViewById(R.id.choice_left_text);
        choiceRightText = view.findViewById(R.id.choice_right_text);
        styleChoiceText(choiceLeftText);
        styleChoiceText(choiceRightText);

        choiceTopText = view.findViewById(R.id.choice_top_text);
        styleChoiceText(choiceTopText);

        // Sizing is also applied once here, because updateAdsUi only runs after the service
        // reports playing or paused.
        LayoutSizeConsumer layoutSizeConsumer = new LayoutSizeConsumer(this);
        PlaybackFragment parent = parentCallback.orElse(null);
        if (parent != null) {
            layoutSizeConsumer.accept(parent);
        }
    }

    // endregion

}
