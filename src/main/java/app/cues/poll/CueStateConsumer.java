package app.cues.poll;

import app.content.cue.AdCue;

/**
 * Makes the cue the poll's own and shows its item.
 */
public final class CueStateConsumer implements h.a.j0.d_2<Object> {
    public final PollFragment fragment;

    public CueStateConsumer(PollFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object cue) {
        fragment.cue = (AdCue) cue;
        fragment.updateCueData();
    }
}
