/*
 * Client-side view of the playback service: one playback listener slot, bind and unbind counting,
 * the current item and video, and a call to start playing.
 */
package app.player.video;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

import app.model.ContentMetadata2;

/**
 * The playback service as its clients (the player screens and the lifecycle callbacks) hold it:
 * they register for its state and take part in the bound-client count.
 */
public interface PlaybackService {
    void setPlaybackListener(PlaybackServiceImpl.PlaybackListener listener);

    /** A client is bound. */
    void bind();

    /** A client went away; the last one leaving pauses what does not play in the background. */
    void unbind();

    PlaybackServiceImpl.PlaybackItem getCurrentPlaybackItem();

    ContentMetadata2 currentVideo();

    /** Starts the current video, with its pre-roll when it has ads. */
    void startPlayback();
}
