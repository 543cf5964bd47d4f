/*
 * When a cue screen finishes, shows a playback listener the service's current item again.
 */
package app.core.playback.service;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

import java.util.function.Consumer;

/**
 * A cue screen finished: the listener is shown the item the service is on again.
 */
public final class PlaybackCompleteHandler implements Consumer<PlaybackServiceImpl.PlaybackListener> {
    public final PlaybackServiceImpl service;

    public PlaybackCompleteHandler(PlaybackServiceImpl service) {
        this.service = service;
    }

    @Override
    public void accept(PlaybackServiceImpl.PlaybackListener listener) {
        // currentItem is read when this runs, not when the handler was created, so the listener
        // gets the item in play at that moment.
        listener.onPlaybackItemChanged(service.currentItem);
    }
}
