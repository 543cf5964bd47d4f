/*
 * Base for fragments that show a cue over playback and talk to the bound playback service. A cue
 * passed in the arguments is rendered straight away. Without one, the fragment binds to the
 * service and renders from the service's current cue once it connects. The playbackService field
 * is set on connect and cleared on disconnect, and every service call goes through
 * getPlaybackOptional. Subclasses supply the cue rendering, the content refresh and the prompt
 * action. When they finish, applyOnPlayback releases the service or refreshes.
 */
package app.cues.poll;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.tricoast.darkmatter.R;

import app.config.model.AdSettingsEntry;
import app.cues.service.PlaybackBinder;
import app.model.Content;
import app.content.cue.AdCue;
import app.ui.AgeCalculator;
import app.ui.ViewUtils;
import app.widget.fragments.base.ThemedFragment;

import java.util.Collection;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

/**
 * Base fragment to handle special playback cue presentations during playback
 */
public abstract class PlaybackCueFragment extends ThemedFragment {

    public TextView promptButton;
    public ImageView closeButton;

    public PlaybackBinder playbackService;
    public AdCue cue = null;

    /**
     * Receives the bound service. The binder must be a PlaybackServiceImpl.LocalBinder, or the
     * cast throws ClassCastException.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(
            ComponentName className,
            IBinder service) {
            PlaybackServiceImpl boundService =
                ((PlaybackServiceImpl.LocalBinder) service).getService();
            playbackService = boundService;

            // Calls bind on the service before the content refresh, and the refresh runs whether
            // or not playback is active.
            boundService.bind();
            if (playbackService.isPlaying()) {
                updateContent();
            } else {
                updateContent();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Clearing the field makes getPlaybackOptional empty, so later saves and releases skip
            // the service.
            playbackService = null;
        }
    };

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        promptButton = view.findViewById(R.id.promptButton);
        closeButton = view.findViewById(R.id.close_button);

        // The close button is drawn at half opacity.
        closeButton.setAlpha(0.5f);

        // The background string comes from the settings entry mapped through ContextFunction, and
        // it is applied only when one results.
        Object background = settings.map(new ContextFunction(this)).orElse(null);
        if (background != null) {
            AgeCalculator.applyBackground(view.getContext(), view, (String) background);
        }
        AgeCalculator.applyTextStyle(promptButton, fontStyles.getDefaultStyle(), textColor);
        promptButton.setBackgroundColor(accentColor);
        ViewUtils.applyPadding(promptButton, padding);
        // Prompt clicks go to the subclass's onPromptClicked, and close clicks go to
        // AdClickListener.
        promptButton.setOnClickListener(this::onPromptClicked);
        ViewUtils.applyClickFeedback(promptButton);

        closeButton.setOnClickListener(new AdClickListener(this));
        ViewUtils.applyClickFeedback(closeButton);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final boolean showStyles = (Boolean) settings.map(AdSettingsEntry::isShowStyles).orElse(Boolean.FALSE);

        final Bundle arguments = getArguments();
        if (arguments != null) {
            // The cue comes from the in_app_cue argument. Without arguments, cue stays null and
            // onResume binds to the service instead.
            cue = (AdCue) arguments.getSerializable("in_app_cue");
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unbinds only while attached to an activity: the service held is released, and a bind
        // of onResume whose service has not connected yet, or has gone, is undone as well.
        if (getActivity() != null) {
            ServiceUnbindConsumer unbindConsumer = new ServiceUnbindConsumer(this);
            PlaybackBinder binder = getPlaybackOptional().orElse(null);
            if (binder != null) {
                unbindConsumer.accept(binder);
            } else if (cue == null) {
                getActivity().unbindService(serviceConnection);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Optional<AdCue> cueOptional = Optional.ofNullable(cue);
        ServiceBindRunnable bindRunnable = new ServiceBindRunnable(this);
        // With a cue from the arguments, no service bind is made and the cue is rendered directly.
        if (cueOptional.isPresent()) {
            updateCueData();
        } else {
            bindRunnable.run();
        }
    }

    /**
     * Saves the video state through the service, and does nothing while no service is connected.
     */
    public void saveStates() {
        PlaybackBinder binder = getPlaybackOptional().orElse(null);
        if (binder != null) {
            SaveStatesAction.INSTANCE.accept(binder);
        }
    }

    /**
     * If connected, the service is handed to PlaybackReleaseConsumer; otherwise RefreshRunnable
     * runs instead.
     */
    public void applyOnPlayback() {
        Optional<PlaybackBinder> playback = getPlaybackOptional();
        RefreshRunnable refreshRunnable = new RefreshRunnable(this);
        PlaybackBinder binder = playback.orElse(null);
        if (binder != null) {
            PlaybackReleaseConsumer.INSTANCE.accept(binder);
        } else {
            refreshRunnable.run();
        }
    }

    public abstract void updateCueData();

    /**
     * Returns the first non-null item of the service's current cue, or of the fragment's own cue
     * when the service gives none. Returns empty when there is no cue or every item is null.
     */
    public Optional<Content> getCueItem() {
        // fall back to the fragment's own cue when the service has none
        Optional cueOptional = getPlaybackOptional().map(CurrentCueFunction.INSTANCE);
        Object items = (!cueOptional.isPresent() ? Optional.ofNullable(cue) : cueOptional)
                .map(AdCue::getItems).map(Collection::stream).orElse(null);
        return ((Stream) (items == null ? Stream.empty() : items)).filter(Objects::nonNull).findFirst();
    }

    public Optional<PlaybackBinder> getPlaybackOptional() {
        return Optional.ofNullable(playbackService);
    }

    public abstract void onPromptClicked(View view);
    public abstract void updateContent();
}
