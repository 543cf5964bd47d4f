/*
 * PlaybackController for a cast session that adds seeking on the device through the radio cast
 * player.
 */
package app.cast;

import com.prinorix.radio.RadioService;

import app.main.playback.PlaybackController;

/**
 * The playback controller while the radio plays on a cast device: it can also seek there.
 */
public class CastPlaybackController extends PlaybackController {
    public final CastSessionManager castSession;

    public CastPlaybackController(RadioService service, CastSessionManager castSession) {
        super(service);
        this.castSession = castSession;
    }

    /** Seeks the stream on the device to the given second. */
    public void seekTo(int seconds) {
        // Assumes the service's player is a RadioCastPlayer while casting; any other player type
        // makes this cast throw.
        RadioCastPlayer player = (RadioCastPlayer) service.player;
        if (player.mediaControl != null) {
            // Seconds become milliseconds in long arithmetic, e.g. 90 becomes 90000; with no media
            // control yet the seek is dropped.
            player.mediaControl.seek(seconds * 1000L, null);
        }
    }
}
