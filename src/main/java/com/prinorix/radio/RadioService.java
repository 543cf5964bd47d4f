/*
 * Drives radio playback through a swappable stream player and mirrors every stream report into the
 * shared playback state. load asks for the station, its loader calls back onStationLoaded on the
 * main thread, and that marks the state ready and plays. Cast-state events replace the player and
 * the playback controller together.
 */
package com.prinorix.radio;

import com.prinorix.app.App;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.cast.CastPlaybackController;
import app.cast.CastSessionManager;
import app.cast.RadioCastPlayer;
import app.events.CastStateEvent;
import app.main.playback.PlaybackController;
import app.main.playback.PlaybackState;
import app.model.ContentMetadata2;
import app.player.StreamPlayer;
import timber.log.Timber;

/**
 * The radio's playback service: plays the station's stream through a stream player, on this
 * device or, while a cast device is connected, on that device, and reports what the stream does
 * to the playback state.
 */
public class RadioService implements PlaybackController.RadioServiceCallback {
    public final PlaybackState state;
    /**
     * The owner must set this before play or any cast event, since both use it without a null
     * check.
     */
    public StreamPlayer player;

    public RadioService(PlaybackState state) {
        this.state = state;
        // Registered in the constructor so cast events arrive from creation on.
        EventBus.getDefault().register(this);
    }

    /**
     * Loads the station by its id with the configuration's get_item call; it plays once loaded.
     */
    public void load(String stationId) {
        App.instance.appComponent.adEventReporter.requestContent(stationId, null, new StationLoader(this));
    }

    public void onStationLoaded(ContentMetadata2 station) {
        Timber.d("station loaded: %s", station.getId());
        // The state gets the station before playing, so later cast switches can replay it.
        state.ready(station);
        play(station);
    }

    public void play(ContentMetadata2 station) {
        player.play(station.getStreamUrl(), station.getTitle(), station.getDescription(), station.getImageUrl());
    }

    /**
     * Moves the stream to the connected cast device, or back to this device. A stream that played
     * goes on playing on the cast device; one that comes back is stopped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCastStateEvent(CastStateEvent event) {
        CastSessionManager session = App.instance.appComponent.getCastSessionManager();
        // Casting counts only while the session is actually connected.
        boolean toCast = event.casting && session.isConnected();
        // Nothing to do when the player type already matches the target.
        if (toCast == (player instanceof RadioCastPlayer)) {
            return;
        }
        // Read before dispose, because dispose releases the engine and isPlaying would then be
        // false.
        boolean wasPlaying = player.isPlaying();
        player.dispose(null);
        if (toCast) {
            player = new RadioCastPlayer(this, session);
            PlaybackController.setInstance(new CastPlaybackController(this, session));
            // Resumes on the cast device only a stream that was playing and a station that was
            // loaded.
            if (wasPlaying && state.station != null) {
                play(state.station);
            }
        } else {
            // Coming back never restarts the stream; the state is just marked stopped.
            player = new LocalStreamPlayer(this);
            PlaybackController.setInstance(new PlaybackController(this));
            state.stopped();
        }
    }

    @Override
    public void onStreamStarted() {
        state.started();
    }

    @Override
    public void onStreamPaused() {
        state.paused();
    }

    @Override
    public void onStreamResumed() {
        state.started();
    }

    @Override
    public void onStreamStopped() {
        state.stopped();
    }

    @Override
    public void onStreamFinished() {
        state.stopped();
    }
}
