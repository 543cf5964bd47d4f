package app.cues.poll;

import app.cues.service.PlaybackBinder;

import h.a.j0.d_2;

/**
 * Applies the current cue through CueStateConsumer. Nothing happens when the cue's value is null.
 */
public final class CueConsumer implements d_2<PlaybackBinder> {
    public final PollFragment fragment;

    public CueConsumer(PollFragment pollFragment) {
        this.fragment = pollFragment;
    }

    @Override // h.a.j0.d_2
    public final void accept(PlaybackBinder playbackBinder) {
        PollFragment pollFragment = this.fragment;
        h.a.t cue = pollFragment.getCurrentCue();
        CueStateConsumer cueStateConsumer = new CueStateConsumer(pollFragment);
        Object value = cue.a;
        if (value != null) {
            cueStateConsumer.accept(value);
        }
    }
}
