/*
 * Holds the loaded station and the paused flag shared by the radio service and its listeners. Each
 * transition method sets the flag first, then calls every listener in turn.
 */
package app.main.playback;

import app.model.ContentMetadata2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the radio plays (the station) and whether it is paused; tells the listeners, on the main
 * thread, when the station is ready and when its stream starts, pauses or stops.
 */
public class PlaybackState {

    public interface Listener {
        /** The station is loaded: its details can be shown. */
        void onPlayerReady();

        void onPlaybackStarted();

        void onPlaybackPaused();

        void onPlaybackStopped();
    }

    /**
     * Copy-on-write, so a listener may unregister itself while being notified.
     */
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /** The station loaded, or null. */
    public ContentMetadata2 station;
    public boolean paused;

    public void ready(ContentMetadata2 station) {
        this.station = station;
        // A newly loaded station starts unpaused.
        paused = false;
        for (Listener listener : listeners) {
            listener.onPlayerReady();
        }
    }

    public void started() {
        paused = false;
        for (Listener listener : listeners) {
            listener.onPlaybackStarted();
        }
    }

    public void paused() {
        // Only this transition sets paused; started, stopped and ready all clear it, and
        // PlaybackController.play reads it.
        paused = true;
        for (Listener listener : listeners) {
            listener.onPlaybackPaused();
        }
    }

    public void stopped() {
        paused = false;
        for (Listener listener : listeners) {
            listener.onPlaybackStopped();
        }
    }
}
