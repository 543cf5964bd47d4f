/*
 * Wraps a RadioService and its stream player behind a process-wide instance. getInstance lazily
 * builds a local service, player and fresh PlaybackState, and setInstance swaps in another
 * controller. play, pause, stop and release go straight to the service's player, while the station
 * and paused flag are read from the shared PlaybackState. Callers that keep a controller reference
 * must fetch it again after a swap.
 */
package app.main.playback;

import com.prinorix.radio.LocalStreamPlayer;
import com.prinorix.radio.RadioService;

import app.model.ContentMetadata2;

/**
 * Controls the radio: plays, pauses and stops the station through the radio service. There is one
 * at a time; while the radio plays on a cast device it is a CastPlaybackController.
 */
public class PlaybackController {

    /** What the stream player tells the radio service. */
    public interface RadioServiceCallback {
        void onStreamStarted();

        void onStreamPaused();

        void onStreamResumed();

        void onStreamStopped();

        void onStreamFinished();
    }

    private static PlaybackController instance;

    public final RadioService service;

    public PlaybackController(RadioService service) {
        this.service = service;
    }

    public static synchronized PlaybackController getInstance() {
        if (instance == null) {
            RadioService service = new RadioService(new PlaybackState());
            // The player is attached after the service exists, because the player is built from
            // the service.
            service.player = new LocalStreamPlayer(service);
            instance = new PlaybackController(service);
        }
        return instance;
    }

    /** Makes the controller the current one (on switching to or from a cast device). */
    public static synchronized void setInstance(PlaybackController controller) {
        // Both methods are synchronized, so a swap can't interleave with lazy creation.
        instance = controller;
    }

    public PlaybackState getState() {
        return service.state;
    }

    public ContentMetadata2 getStation() {
        return service.state.station;
    }

    public boolean isPlaying() {
        return service.player.isPlaying();
    }

    /** Plays the station: resumes it when paused, else starts its stream. */
    public void play() {
        // The paused flag is checked first; with neither paused nor a station, play does nothing.
        if (service.state.paused) {
            service.player.resume();
        } else if (service.state.station != null) {
            service.play(service.state.station);
        }
    }

    public void pause() {
        service.player.pause();
    }

    /** Stops the stream; with clear the station is forgotten too. */
    public void stop(boolean clear) {
        service.player.stop();
        // This method clears only the station; it does not touch the paused flag.
        if (clear) {
            service.state.station = null;
        }
    }

    /** Closes the player; a later play opens a new one. */
    public void release() {
        service.player.dispose(null);
    }

    /** The position in milliseconds. */
    public int getPosition() {
        return service.player.getCurrentPosition();
    }
}
