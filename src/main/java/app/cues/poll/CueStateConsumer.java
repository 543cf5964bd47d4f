/*
 * Stores an incoming cue on the poll fragment and then refreshes what the fragment shows for it.
 */
package app.cues.poll;

import app.content.cue.AdCue;

import java.util.function.Consumer;

/**
 * Makes the cue the poll's own and shows its item.
 */
public final class CueStateConsumer implements Consumer<Object> {
    public final PollFragment fragment;

    public CueStateConsumer(PollFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object cue) {
        // The value must be an AdCue or the cast throws. It is stored first because updateCueData
        // then works from fragment.cue.
        fragment.cue = (AdCue) cue;
        fragment.updateCueData();
    }
}
