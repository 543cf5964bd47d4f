/*
 * Passes the playback service's current item to one listener at a time. It reads
 * service.currentItem each time accept runs, so every listener it is applied to gets the item
 * current at that moment.
 */
package app.core.playback.service;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

import java.util.function.Consumer;

/**
 * Tells the listener the item the service shows now.
 */
public final class PlaybackItemUpdateHandler implements Consumer<PlaybackServiceImpl.PlaybackListener> {
    public final PlaybackServiceImpl service;

    public PlaybackItemUpdateHandler(PlaybackServiceImpl service) {
        this.service = service;
    }

    @Override
    public void accept(PlaybackServiceImpl.PlaybackListener listener) {
        listener.onPlaybackItemChanged(service.currentItem);
    }
}
