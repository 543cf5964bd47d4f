/*
 * Seek bar listener for track position on NowPlayingScreen: it raises the host's seeking flag
 * while the user drags, then on release clears it and seeks to the bar's progress.
 */
package app.radio.player;

import android.widget.SeekBar;

import app.cast.CastPlaybackController;
import app.main.playback.PlaybackController;

public class TrackSeekListener implements SeekBar.OnSeekBarChangeListener
{
    public final NowPlayingScreen host;

    public TrackSeekListener(final NowPlayingScreen host)
    {
        this.host = host;
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar)
    {
        host.seeking = true;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser)
    {

    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar)
    {
        // The controller must be a CastPlaybackController here, otherwise the cast throws
        // ClassCastException.
        host.seeking = false;
        ((CastPlaybackController) PlaybackController.getInstance()).seekTo(seekBar.getProgress());
    }
}
