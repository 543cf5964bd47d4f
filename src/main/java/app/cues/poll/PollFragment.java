/*
 * Shows a poll cue and submits the chosen answer. Item selection arrives on the event bus, and the
 * bus registration lives only between onResume and onPause. Once the service connects,
 * PollLoadAction requests the poll section. A prompt click then submits or updates the answer and
 * routes to the chosen option's link or content. Otherwise, when gamification settings and the
 * poll's state allow it, an animated completion banner is shown, and its listener applies playback
 * 1500 ms after the animation ends. In every other case playback is applied directly.
 */
package app.cues.poll;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorix.app.App;
import com.tricoast.darkmatter.R;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.config.AdsManager;
import app.share.Links;
import app.config.model.AdSettingsEntry;
import app.cues.service.PlaybackBinder;
import app.events.PollItemSelectedEvent;
import app.events.PollUpdatedEvent;
import app.model.Content;
import app.model.ContentMetadata;
import app.content.cue.AdCue;
import app.model.cues.AoPoll;
import app.model.cues.AoPollObject;
import app.model.cues.actions.PollAnswer;
import app.session.CapabilityChecker;
import app.ui.AgeCalculator;
import app.ui.FontStyles;
import app.ui.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Optional;
import timber.log.Timber;

public class PollFragment extends PlaybackCueFragment {

    public static final int NO_VALUE = 0;
    public boolean gamificationEnabled;

    public TextView titleView;
    public TextView subtitleView;

    public AoPoll poll;
    public AoPollObject selectedObject = null;
    public ImageView stateOverlayImage;

    public View completionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gamification is off unless the settings entry enables it.
        gamificationEnabled = (Boolean) settings.map(AdSettingsEntry::isGamificationEnabled).orElse(Boolean.FALSE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cue_poll, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView = view.findViewById(R.id.view_title);
        subtitleView = view.findViewById(R.id.view_subtitle);

        completionView = view.findViewById(R.id.completionView);
        stateOverlayImage = view.findViewById(R.id.stateOverlayImage);
        // The banner is 70% of the screen width, e.g. 756 px on a 1080 px display.
        stateOverlayImage.getLayoutParams().width = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * .7f);

        FontStyles.TextStyle titleStyles = App.instance.appComponent.getFontStyles().getDefaultStyle();
        FontStyles.TextStyle subtitleStyles = App.instance.appComponent.getFontStyles().getDefaultStyle();

        titleView.setTypeface(titleStyles.typeface);
        // The title is 1.25 times the default size, truncated: 18 sp becomes 22 sp. Its top
        // padding adds 30 dp below the usual padding.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) (titleStyles.size * 1.25));
        titleView.setTextColor(textColor);
        ViewUtils.setPadding(titleView, padding/2, padding + AgeCalculator.dpToPx(30), padding/2, 0);

        subtitleView.setTypeface(titleStyles.typeface);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, subtitleStyles.size);
        subtitleView.setTextColor(AgeCalculator.applyAlpha(textColor, 0.8f));
    }

    /**
     * Select the item and show the submission button
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemSelected(PollItemSelectedEvent event) {
        // A later selection replaces the earlier one.
        selectedObject = event.item;

        // The prompt button slides up only the first time it appears, and a hidden button stays
        // hidden while the view is gone.
        if (promptButton.getVisibility() != View.VISIBLE && getView() != null) {
            promptButton.setVisibility(View.VISIBLE);
            promptButton.startAnimation(AnimationUtils.loadAnimation(getView().getContext(), R.anim.slide_up));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Replaces the first item of the service's current poll cue when the update carries different
     * content, then re-renders. Events are only received between onResume and onPause.
     */
    @Subscribe
    public void onPollUpdated(PollUpdatedEvent update) {
        final AdCue cue =
                (AdCue) getPlaybackOptional()
                        .map(CurrentCueFunction.INSTANCE)
                        .orElse(null);
        if (cue != null && "poll".equals(cue.getCueType()) && !cue.getItems().isEmpty()) {
            final Content content = update.content;
            if (!content.equals(cue.getItems().get(0))) {
                cue.getItems().set(0, content);
                updateCueData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void saveStates() {
        super.saveStates();

        // Cancelling is logged as a poll cancellation after the video state is saved.
        App.instance.appComponent.getAnalyticsTracker().logEvent(R.string.event_poll_cancelled);
    }

    @Override
    public void updateContent() {
        Timber.d("update content");
        Optional<PlaybackBinder> playback = getPlaybackOptional();
        PollLoadAction loadAction = new PollLoadAction(this);
        // Without a connected service, nothing is loaded.
        if (playback.isPresent()) {
            loadAction.accept(playback.get());
        }
    }

    @Override
    public void updateCueData() {
        Optional<Content> cueItem = getCueItem();
        PollContentConsumer contentConsumer = new PollContentConsumer(this);
        if (cueItem.isPresent()) {
            contentConsumer.accept(cueItem.get());
        }
    }

    @Override
    public void onPromptClicked(View v) {
        // An answer is sent only when a poll and an option are both present and both have
        // non-empty ids. Otherwise the result path runs with no selection.
        if (poll != null
                && selectedObject != null
                && !TextUtils.isEmpty(poll.getId())
                && !TextUtils.isEmpty(selectedObject.getId())) {

            final ContentMetadata meta = (ContentMetadata) getPlaybackOptional()
                    .map(PlaybackBinder::currentVideo)
                    .orElse(null);
            final PollAnswer action = new PollAnswer(poll, selectedObject, meta);

            final Long duration = CapabilityChecker.instance.getTimeRemaining();
            // An answered poll is updated rather than submitted when it allows resubmits, when
            // interaction with the current video is not allowed, or when the remaining time is
            // unknown or not negative. For example, with an answered poll, no resubmit,
            // interaction allowed and -5 remaining, a fresh submit is made. An unanswered poll is
            // always submitted.
            final boolean resubmit =
                    App.instance.appComponent.pollTracker().hasAnswered(poll) &&
                            (
                                    poll.allowsResubmit()
                                    || !CapabilityChecker.instance.canInteract(meta)
                                    || duration == null || duration >= 0
                            );
            if (resubmit) {
                AdsManager.getInstance().updateAnswer(action);
            } else {
                AdsManager.getInstance().submitAnswer(action);
            }

            handleResult(selectedObject);
        } else {
            handleResult(null);
        }
    }

    /**
     * Routes a chosen option to its link, or failing that to its first item. A chosen option with
     * neither falls through to applying playback without the banner.
     */
    public final void handleResult(AoPollObject selected) {
        if (selected != null) {
            if (!TextUtils.isEmpty(selected.getLink())) {
                App.instance.appComponent.getAnalyticsTracker().logEvent(R.string.event_poll_route_link);
                Links.openLink(selected.getLink());
                return;
            } else if (!selected.getItems().isEmpty() && selected.getItems().get(0) != null) {
                App.instance.appComponent.getAnalyticsTracker().logEvent(R.string.event_poll_route_object);
                Links.openContent(selected.getItems().get(0));
                return;
            }
        } else if (gamificationEnabled) {
            // The banner needs a results-type poll with a correct-answer indicator that has ended
            // as completed or failed. The state names the drawable gamification_banner_<state>.
            if (poll != null && poll.hasResultType("results") && poll.hasCompletionIndicator("correct_answer")
                    && (poll.isInState("completed") || poll.isInState("failed"))) {
                final String state = poll.getState();

                completionView.setVisibility(View.VISIBLE);

                final Drawable drawable = AgeCalculator
                        .getDrawableByName(getContext(), String.format("gamification_banner_%s", state));
                if (drawable != null) {
                    stateOverlayImage.setImageDrawable(drawable);
                }

                // The banner starts at double size and shrinks to normal over 200 ms after a 100
                // ms delay. Playback is applied 1500 ms after the animation ends.
                final long scaleDuration = 200;
                final long bounceDelay = 100;
                final float baseScale = 2;
                final float finalScale = 1;
                final View view = stateOverlayImage;

                view.setScaleX(baseScale);
                view.setScaleY(baseScale);
                view.setVisibility(View.VISIBLE);
                view.animate()
                        .scaleX(finalScale)
                        .scaleY(finalScale)
                        .setStartDelay(bounceDelay)
                        .setInterpolator(new FastOutSlowInInterpolator())
                        .setDuration(scaleDuration)
                        .setListener(new OverlayAnimationListener(this))
                        .start();

                return;
            }
        }
        applyOnPlayback();
    }
}
