package app.cues.poll;

import app.model.Content;

/**
 * Shows a poll cue's content. (Scaffold for the cues helper: only what the player files need to compile.)
 */
public final class PollContentConsumer implements h.a.j0.d_2<Content> {
    public final PollFragment fragment;

    public PollContentConsumer(PollFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Content content) {
    }
}
