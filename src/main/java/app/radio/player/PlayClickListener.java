/*
 * A click handler that toggles the shared playback controller: the isPlaying answer at the moment
 * of the click chooses pause or play, so each press flips the reported state.
 */
package app.radio.player;

import android.view.View;

import app.main.playback.PlaybackController;

/**
 * The play button: pauses the station while it plays, else plays it.
 */
public class PlayClickListener implements View.OnClickListener {
    public final RadioPlayerFragment fragment;

    public PlayClickListener(RadioPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PlaybackController controller = PlaybackController.getInstance();
        if (controller.isPlaying()) {
            controller.pause();
        } else {
            controller.play();
        }
    }
}
