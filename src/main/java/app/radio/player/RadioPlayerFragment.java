/*
 * Base radio playback screen that styles the song and time views from font and ad settings, keeps
 * the play/pause image in step with the playback controller, and shows the cast button only while
 * casting is enabled and a receiver is available. The fragment sits in the cast manager's listener
 * list only between onResume and onPause, so availability callbacks reach it only while resumed.
 * Closing now-playing stops playback, then either tells a connected receiver to close or releases
 * the local player, and finally pops the back stack. Subclasses supply onPlayerReady.
 */
package app.radio.player;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinorix.app.App;
import com.tricoast.darkmatter.R;

import app.main.cast.CastManager;
import app.config.AdsManager;
import app.config.ConfigLoader;
import app.config.model.AdSettingsEntry;
import app.config.model.CastSettings;
import app.main.config.settings.DrawableFactory;
import app.events.CastStateEvent;
import app.main.playback.PlaybackController;
import app.main.playback.PlaybackState;
import app.main.settings.AppSettings;
import app.common.image.ImageLoader;
import app.ui.row.ToolbarFragment;
import app.ui.FontStyles;
import app.ui.ViewUtils;
import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;

/**
 * Base screen for radio playback; listens to the cast manager while resumed so the cast button
 * tracks receiver availability.
 */
public abstract class RadioPlayerFragment extends ToolbarFragment implements PlaybackState.Listener, CastManager.CastListener
{
    public static final int DEFAULT_FLAG = 0;

    public ImageLoader imageLoader = App.instance.appComponent.imageLoader();

    public ImageView playButton;
    public ImageView stationImage;
    public ProgressBar progressBar;
    public TextView songNameView;
    public TextView artistView;
    public TextView albumView;
    public TextView totalTimeView;
    public TextView progressTimeView;

    public FontStyles.TextStyle songTextStyle;
    public FontStyles.TextStyle timeTextStyle;

    public ImageView castButton;

    public int songTextColor;
    /**
     * Written back to DEFAULT_FLAG when now-playing is closed.
     */
    public int playbackState = DEFAULT_FLAG;
    public boolean castEnabled;

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Both settings fall back when their optional source is empty: colour 0 with no ad
        // settings, and casting off with no cast settings.
        songTextColor = adSettings.map(AdSettingsEntry::getTextColor).orElse(0);
        castEnabled = castSettings.map(CastSettings::isCastEnabled).orElse(false);
        title = getString(R.string.radio);

        songTextStyle = App.instance.appComponent.getFontStyles().getDefaultStyle();
        timeTextStyle = App.instance.appComponent.getFontStyles().getDefaultStyle();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (getView() != null)
        {
            // Looked up again on every resume; its starting visibility needs both the configured
            // cast switch and a receiver the cast manager currently reports.
            castButton = getView().findViewById(R.id.ivRight);
            castButton.setImageResource(R.drawable.cast_on);
            if(castEnabled && App.instance.appComponent.castManager().isCastAvailable())
            {
                castButton.setVisibility(View.VISIBLE);
            }
            else
            {
                castButton.setVisibility(View.GONE);
            }
            castButton.setOnClickListener(new CastClickListener(this));
            ViewUtils.applyTint(castButton);
        }

        // Paired with the removal in onPause; without that removal the callbacks below would keep
        // changing this fragment's views after it leaves the foreground.
        App.instance.appComponent.castManager().listeners.add(this);
        // Corrects the default play image set in onViewCreated to match the controller, so
        // returning to this screen while audio is playing shows the pause image.
        if (PlaybackController.getInstance().isPlaying())
        {
            setButtonImage(playButton, R.drawable.pause_button);
        }
        else
        {
            setButtonImage(playButton, R.drawable.play_button);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        App.instance.appComponent.castManager().listeners.remove(this);
    }

    @Override
    public void onCastAvailable()
    {
        // castButton stays null when no view existed at onResume, so the callback is then ignored.
        if(castButton != null)
        {
            castButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCastUnavailable()
    {
        if(castButton != null)
        {
            castButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCastDisabled()
    {
        if(castButton != null)
        {
            castButton.setVisibility(View.GONE);
        }
    }

    public abstract void onPlayerReady();

    @Override
    public void onPlaybackStarted()
    {

    }

    @Override
    public void onPlaybackPaused()
    {

    }

    @Override
    public void onPlaybackStopped()
    {

    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated");

        setupToolbar(view);
        // Setting a click listener, even null, marks the root view clickable, so touches are
        // consumed here rather than reaching views beneath it.
        view.setOnClickListener(null);

        playButton = view.findViewById(R.id.radio_play_btn);
        stationImage = view.findViewById(R.id.radio_station_image);
        progressBar = view.findViewById(R.id.radio_progress_bar);

        // Without ad settings the progress bar keeps the drawable from its layout.
        if (adSettings.isPresent())
        {
            progressBar.setProgressDrawable(createProgressDrawable(adSettings.get()));
        }

        songNameView = view.findViewById(R.id.radio_song_name);
        songNameView.setTypeface(songTextStyle.typeface);
        songNameView.setTextSize(songTextStyle.size);
        songNameView.setTextColor(songTextColor);
        ConfigLoader.applyTextShadow(songNameView);

        artistView = view.findViewById(R.id.radio_song_artist);
        artistView.setTypeface(songTextStyle.typeface);
        artistView.setTextSize(songTextStyle.size);
        artistView.setTextColor(textColor);
        ConfigLoader.applyTextShadow(artistView);

        albumView = view.findViewById(R.id.radio_song_album);
        albumView.setTypeface(songTextStyle.typeface);
        albumView.setTextSize(songTextStyle.size);
        albumView.setTextColor(songTextColor);
        ConfigLoader.applyTextShadow(albumView);

        totalTimeView = view.findViewById(R.id.radio_total_time);
        totalTimeView.setTypeface(timeTextStyle.typeface);
        totalTimeView.setTextSize(timeTextStyle.size);
        totalTimeView.setTextColor(textColor);
        ConfigLoader.applyTextShadow(totalTimeView);

        progressTimeView = view.findViewById(R.id.radio_progress_time);
        progressTimeView.setTypeface(timeTextStyle.typeface);
        progressTimeView.setTextSize(timeTextStyle.size);
        progressTimeView.setTextColor(textColor);
        ConfigLoader.applyTextShadow(progressTimeView);

        // Default image only; onResume swaps in the pause image when playback is already running.
        setButtonImage(playButton, R.drawable.play_button);
        playButton.setOnClickListener(new PlayClickListener(this));
        playButton.setOnLongClickListener(new PlayLongClickListener(this));

        // Announces casting as active when the app-wide setting has it on.
        if (AppSettings.state.castEnabled)
        {
            EventBus.getDefault().post(new CastStateEvent(true));
        }
    }

    /**
     * Hours are dropped: 3725 seconds gives (3725 % 3600) / 60 = 2 minutes and 3725 % 60 = 5
     * seconds, so "02 : 05".
     */
    public String formatTime(final int seconds)
    {
        return twoDigits((seconds % 3600) / 60)
               + " : "
               + twoDigits(seconds % 60);
    }

    /**
     * Pads one-digit values with a leading zero: 7 gives "07", 42 stays "42", 0 gives "00".
     */
    public final String twoDigits(final int n)
    {
        return (n == 0) ? "00" : ((n / 10 == 0) ? ("0" + n) : String.valueOf(n));
    }

    /**
     * Passes the configured progress colour and white to DrawableFactory.
     */
    public Drawable createProgressDrawable(final AdSettingsEntry adSettings)
    {
        return DrawableFactory.createDrawable(adSettings.getProgressColor(),
                              Color.WHITE);
    }

    /**
     * Steps run in a fixed order: clear the current ad item, reset playbackState, post the
     * cast-off event, stop playback, close on the receiver or release the local player, then leave
     * the screen.
     */
    public void closeNowPlaying()
    {
        AdsManager.getInstance().setCurrentItem(null);
        Timber.d("closeNowPlaying");

        playbackState = DEFAULT_FLAG;
        EventBus.getDefault().post(new CastStateEvent(false));
        PlaybackController.getInstance().stop(true);

        // Without a connected cast receiver the local player is released directly
        if(!sendStateCommand("close"))
        {
            PlaybackController.getInstance().release();
        }

        // popBackStack throws IllegalStateException once instance state has been saved; that case
        // is only logged and the screen stays.
        if (getActivity() != null && isAdded())
        {
            try
            {
                popBackStack();
            }
            catch (final IllegalStateException ignore)
            {
                Timber.e("Unable to pop now playing back stack after save instance");
            }
        }
    }

    public boolean sendStateCommand(final String commandText)
    {
        Timber.d("sendStateCommand: %s", commandText);
        if (App.instance.appComponent.castManager().connected)
        {
            App.instance.appComponent.castManager().sendMessage(
                    new Uri.Builder().scheme("state").authority(commandText).build().toString());
            return true;
        }
        return false;
    }

    public void sendVideoCommand(final String commandText)
    {
        Timber.d("sendVideoCommand: %s", commandText);
        if (App.instance.appComponent.castManager().connected)
        {
            App.instance.appComponent.castManager().sendMessage(
                    new Uri.Builder().scheme("video").authority(commandText).build().toString());
        }
    }

    /**
     * Does nothing for a null view, such as when no view was created and playButton was never
     * assigned.
     */
    public void setButtonImage(final ImageView play, final int imageResId)
    {
        if (play != null)
        {
            play.setImageResource(imageResId);
        }
    }

    public void updateStationImage()
    {
        // Forces a square of radio_image_size on both sides only while attached, since
        // getResources needs a host; the placeholder load runs either way.
        if(stationImage.getLayoutParams() != null && isAdded())
        {
            int size = (int) getResources().getDimension(R.dimen.radio_image_size);
            stationImage.getLayoutParams().width = size;
            stationImage.getLayoutParams().height = size;
            stationImage.requestLayout();
        }

        imageLoader.load(R.drawable.square_placeholder, stationImage);
    }
}
