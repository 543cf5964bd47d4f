/*
 * A radio fragment that fills its inherited views from the playback controller's station and keeps
 * them current. While resumed it is registered as a listener of the controller's state, so
 * onPlayerReady and the playback callbacks redraw the texts and the play button. A main-thread
 * handler reruns updateProgress every TICK_MS until the screen pauses. Each state change calls
 * bindSeekBars, which checks again whether the controller is a CastPlaybackController. The static
 * open method loads the station and pushes this screen onto the foreground activity's back stack.
 */
package app.radio.player;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import com.tricoast.darkmatter.R;

import app.cast.CastFragment;
import app.cast.CastPlaybackController;
import app.config.ConfigLoader;
import app.config.model.ServiceConfig;
import app.main.playback.PlaybackController;
import app.main.ui.ForegroundActivity;
import app.model.ContentMetadata2;
import timber.log.Timber;

/**
 * Now playing: the station's title, subtitle and description, the stream's progress, play/pause,
 * and the cast button. While the radio plays on a cast device the progress bar seeks there and the
 * volume bar sets the device's volume.
 */
public class NowPlayingScreen extends RadioPlayerFragment {
    /**
     * Used in open as both the fragment tag and the back-stack entry name.
     */
    public static final String TAG = "now_playing";
    /**
     * CastClickListener looks up the child fragment by this same tag.
     */
    public static final String CAST_TAG = "cast";
    private static final long TICK_MS = 500;

    /**
     * While true, updateProgress leaves the time text and the bar alone; nothing in this class
     * sets it.
     */
    public boolean seeking;
    public SeekBar volumeSeekBar;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance lets removeCallbacks cancel exactly the posts made with it.
     */
    private final Runnable tick = this::updateProgress;

    /**
     * Opens the station (a radio://ID link) in the foreground activity, when the configuration's
     * radio service is on: the station loads from the server and plays.
     */
    public static void open(String stationId) {
        ServiceConfig radio = ConfigLoader.getServices().get("radio");
        Activity activity = ForegroundActivity.get();
        // A configuration without a radio entry gives null here, which is treated like a disabled
        // service; either way nothing is loaded.
        if (radio == null || !radio.isEnabled()) {
            Timber.w("radio service is off");
            return;
        }
        // The screen goes into R.id.content_layout, so an activity without that view cannot host
        // it; a null activity also fails the instanceof check.
        if (!(activity instanceof FragmentActivity) || activity.findViewById(R.id.content_layout) == null) {
            Timber.w("no screen to open the radio in: %s", activity);
            return;
        }
        // Loading starts before the transaction commits, and onResume then calls onPlayerReady,
        // which shows the station if it is already there.
        PlaybackController.getInstance().service.load(stationId);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(R.id.content_layout, new NowPlayingScreen(), TAG)
                .addToBackStack(TAG)
                .commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_now_playing, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        volumeSeekBar = view.findViewById(R.id.radio_volume_bar);

        // The cast fragment draws its state on the cast button.
        CastFragment cast = (CastFragment) getChildFragmentManager().findFragmentByTag(CAST_TAG);
        if (cast == null) {
            cast = new CastFragment();
            // The child is added only when absent, because after recreation the manager restores
            // it under the same tag and a second add would create a duplicate.
            getChildFragmentManager().beginTransaction().add(cast, CAST_TAG).commit();
        }
        // The icon is set again on every view creation, because the view is new each time while
        // the child fragment may be a restored one.
        cast.castIcon = view.findViewById(R.id.ivRight);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here is paired with the removal in onPause, and the direct calls that follow
        // catch up on changes missed while paused.
        PlaybackController.getInstance().getState().listeners.add(this);
        onPlayerReady();
        bindSeekBars();
        // Starts the tick loop; updateProgress posts itself again only while isResumed() is true.
        handler.post(tick);
    }

    @Override
    public void onPause() {
        PlaybackController.getInstance().getState().listeners.remove(this);
        // Cancelling the pending tick keeps a paused screen from updating its views.
        handler.removeCallbacks(tick);
        super.onPause();
    }

    /** Shows the station once it is loaded. */
    @Override
    public void onPlayerReady() {
        ContentMetadata2 station = PlaybackController.getInstance().getStation();
        // Returns without drawing when nothing is loaded or the view is gone; a later
        // onPlayerReady call fills the views in.
        if (station == null || getView() == null) {
            return;
        }
        songNameView.setText(station.getTitle());
        artistView.setText(station.getSubtitle());
        albumView.setText(station.getDescription());
        totalTimeView.setText(formatTime(station.getDuration()));
        // updateProgress sets progress as the millisecond position divided by 1000, so this max is
        // compared against seconds.
        progressBar.setMax(station.getDuration());
        updateStationImage();
        updateProgress();
    }

    @Override
    public void onPlaybackStarted() {
        setButtonImage(playButton, R.drawable.pause_button);
        // The bars are rebound on every state change because the controller's class decides
        // whether they are active.
        bindSeekBars();
    }

    @Override
    public void onPlaybackPaused() {
        setButtonImage(playButton, R.drawable.play_button);
        bindSeekBars();
    }

    @Override
    public void onPlaybackStopped() {
        setButtonImage(playButton, R.drawable.play_button);
        bindSeekBars();
    }

    /** The bars seek and set the volume only while the radio plays on a cast device. */
    public void bindSeekBars() {
        if (getView() == null) {
            return;
        }
        PlaybackController controller = PlaybackController.getInstance();
        // Cast mode is read from the controller's runtime class, not from a flag.
        boolean cast = controller instanceof CastPlaybackController;
        // The inherited progressBar has to be a SeekBar in this layout, or this cast throws
        // ClassCastException.
        SeekBar track = (SeekBar) progressBar;
        track.setEnabled(cast);
        // A null listener detaches the previous one, so the bar ignores drags on a local player; a
        // new listener is made on every call.
        track.setOnSeekBarChangeListener(cast ? new TrackSeekListener(this) : null);
        volumeSeekBar.setVisibility(cast ? View.VISIBLE : View.GONE);
        volumeSeekBar.setOnSeekBarChangeListener(cast ? new VolumeSeekListener(this) : null);
    }

    /** Shows the position, every half second while the screen is resumed. */
    public void updateProgress() {
        // Removing first keeps only one tick queued when this is called directly, for example from
        // onPlayerReady, while another tick is pending.
        handler.removeCallbacks(tick);
        if (getView() == null) {
            return;
        }
        if (!seeking) {
            // Example: a position of 65,400 ms shows as 65, because integer division drops the
            // fraction.
            int seconds = PlaybackController.getInstance().getPosition() / 1000;
            progressTimeView.setText(formatTime(seconds));
            progressBar.setProgress(seconds);
        }
        // Posting again only while resumed ends the loop once the screen pauses.
        if (isResumed()) {
            handler.postDelayed(tick, TICK_MS);
        }
    }
}
