/*
 * Gets the cue that the playback service's cue manager reports as current, through a single shared
 * instance.
 */
package app.cues.poll;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

import app.content.cue.AdCue;
import app.cues.service.PlaybackBinder;
import app.playback.cue.CueManager;

import java.util.function.Function;

/**
 * The cue the playback service is showing now, or null.
 */
public final class CurrentCueFunction implements Function<PlaybackBinder, AdCue> {
    public static final CurrentCueFunction INSTANCE = new CurrentCueFunction();

    @Override
    public AdCue apply(PlaybackBinder binder) {
        // The binder must be a PlaybackServiceImpl, or the cast throws.
        CueManager manager = ((PlaybackServiceImpl) binder).cueManager;
        // Gives null when the service has no cue manager.
        return manager != null ? manager.getCurrentCue() : null;
    }
}
