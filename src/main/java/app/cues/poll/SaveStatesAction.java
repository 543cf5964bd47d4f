/*
 * Saves the video state held by the playback service. It is a stateless singleton. The binder must
 * be a PlaybackServiceImpl, or the cast throws ClassCastException. A service without a video
 * helper is skipped.
 */
package app.cues.poll;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

import app.cues.service.PlaybackBinder;
import app.player.video.VideoHelper;

import java.util.function.Consumer;

import timber.log.Timber;

public final class SaveStatesAction implements Consumer<PlaybackBinder> {

    public static final SaveStatesAction INSTANCE = new SaveStatesAction();

    @Override
    public final void accept(PlaybackBinder playbackBinder) {
        PlaybackServiceImpl service = (PlaybackServiceImpl) playbackBinder;
        Timber.d("saveStates");
        VideoHelper videoHelper = service.videoHelper;
        if (videoHelper != null) {
            videoHelper.saveStates();
        }
    }
}
