/*
 * Volume seek bar listener that forwards user drags to the connected cast device's volume control;
 * its start and stop callbacks do nothing.
 */
package app.radio.player;

import android.widget.SeekBar;

import com.connectsdk.device.ConnectableDevice;

import app.cast.CastPlaybackController;
import app.main.playback.PlaybackController;

public class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener
{
    public final NowPlayingScreen host;

    public VolumeSeekListener(final NowPlayingScreen host)
    {
        this.host = host;
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar)
    {

    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser)
    {
        // Changes made from code are ignored, so setting the bar programmatically sends no volume
        // back to the device.
        if (fromUser)
        {
            CastPlaybackController controller = (CastPlaybackController) PlaybackController.getInstance();
            // Divides progress by 100 into the float volume, for example 45 becomes 0.45.
            float volume = host.volumeSeekBar.getProgress()
                                         / 100.0F;
            ConnectableDevice device = controller.castSession.device;
            // Only touch the remote volume when the connected device exposes volume control
            if (device != null && device.hasCapability("VolumeControl.Set"))
            {
                device.getVolumeControl().setVolume(volume, null);
            }
        }
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar)
    {

    }
}
