/*
 * Writes the video path, playback state, playWhenReady and position into a debug text view,
 * refreshed on construction and on every player state change.
 */
package app.player.video;

import android.widget.TextView;

import java.util.Locale;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Shows the player's state and the video's path in the video screen's debug view.
 */
public class DebugTextHelper implements Player.EventListener {
    public final SimpleExoPlayer player;
    public final TextView textView;
    public final String videoPath;

    public DebugTextHelper(SimpleExoPlayer player, TextView textView, String videoPath) {
        this.player = player;
        this.textView = textView;
        this.videoPath = videoPath;
        // One debug view at a time: the helper of an earlier screen stops listening.
        player.player.listeners.removeIf(listener -> listener instanceof DebugTextHelper);
        player.player.listeners.add(this);
        // Draws at once, so the view is filled before the first state change arrives.
        update();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        update();
    }

    public void update() {
        // The position is read only on these events, so it does not advance in the view during
        // steady playback.
        textView.setText(String.format(Locale.US, "%s\nstate %d, playWhenReady %s, %d ms", videoPath,
                player.getPlaybackState(), player.getPlayWhenReady(), player.getCurrentPosition()));
    }
}
