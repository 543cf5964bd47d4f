/*
 * Looks up the current cue on the fragment's playback object through CurrentCueFunction and passes
 * it to a new CueStateConsumer; the PlaybackBinder argument is ignored, and when playback or the
 * cue is absent nothing happens.
 */
package app.cues.poll;

import app.cues.service.PlaybackBinder;

import java.util.Optional;
import java.util.function.Consumer;

public final class CueConsumer implements Consumer<PlaybackBinder> {
    public final PollFragment fragment;

    public CueConsumer(PollFragment pollFragment) {
        this.fragment = pollFragment;
    }

    @Override // Consumer
    public final void accept(PlaybackBinder playbackBinder) {
        Optional cue = fragment.getPlaybackOptional().map(CurrentCueFunction.INSTANCE);
        CueStateConsumer cueStateConsumer = new CueStateConsumer(fragment);
        Object value = cue.orElse(null);
        if (value != null) {
            cueStateConsumer.accept(value);
        }
    }
}
