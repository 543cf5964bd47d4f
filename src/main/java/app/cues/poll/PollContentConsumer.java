/*
 * Takes a cue's content and, only when it is an AoPoll, makes it the fragment's poll and puts its
 * name and description in the title and subtitle views.
 */
package app.cues.poll;

import app.model.Content;
import app.model.cues.AoPoll;

import java.util.function.Consumer;

/**
 * Makes the cue's item the poll on screen, with its question and text. Other content is left out.
 */
public final class PollContentConsumer implements Consumer<Content> {
    public final PollFragment fragment;

    public PollContentConsumer(PollFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Content content) {
        if (content instanceof AoPoll) {
            AoPoll poll = (AoPoll) content;
            // The poll is stored even when the views are not there yet.
            fragment.poll = poll;
            // titleView is the only view checked; subtitleView is set in the same step.
            if (fragment.titleView != null) {
                fragment.titleView.setText(poll.getName());
                fragment.subtitleView.setText(poll.getDescription());
            }
        }
    }
}
