/*
 * A long-click handler that delegates to closeNowPlaying on the fragment it was built with.
 */
package app.radio.player;

import android.view.View;

/**
 * A long press on the play button closes now playing: the radio stops and the screen goes.
 */
public class PlayLongClickListener implements View.OnLongClickListener {
    public final RadioPlayerFragment fragment;

    public PlayLongClickListener(RadioPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        fragment.closeNowPlaying();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
