package app.cues.poll;

/**
 * Applies a cue's state to the poll screen. (Scaffold for the cues helper: only what the player files need to compile.)
 */
public final class CueStateConsumer implements h.a.j0.d_2<Object> {
    public final PollFragment fragment;

    public CueStateConsumer(PollFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object cue) {
    }
}
