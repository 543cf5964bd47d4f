package app.share;

import com.google.android.exoplayer2.ExoPlaybackException;

/**
 * Receives what happens to the watched video: the user's play and pause, the player's error, the
 * video becoming ready and its end.
 */
public interface WatchActionListener {
    void onActionPlay();

    void onActionPause();

    void onActionError(ExoPlaybackException error);

    void onActionVideoReady();

    void onActionVideoComplete();
}
