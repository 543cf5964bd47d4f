package app.cues.poll;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

import app.content.cue.AdCue;
import app.cues.service.PlaybackBinder;

/**
 * The cue the service shows now. (Scaffold for the cues helper: only what the player files need to compile.)
 */
public final class CurrentCueFunction implements h.a.j0.g_2<PlaybackBinder, AdCue> {
    public static final CurrentCueFunction INSTANCE = new CurrentCueFunction();

    @Override
    public AdCue apply(PlaybackBinder binder) {
        return ((PlaybackServiceImpl) binder).cueManager.getCurrentCue();
    }
}
