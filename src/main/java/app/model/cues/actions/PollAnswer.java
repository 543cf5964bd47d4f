/*
 * Records one poll vote for whatever handles it: the poll, the chosen option and the content that
 * was playing. All three fields are final and are set once in the constructor.
 */
package app.model.cues.actions;

import app.model.ContentMetadata;
import app.model.cues.AoPoll;
import app.model.cues.AoPollObject;

/**
 * The choice taken in a poll, with the content being played when it was taken (null when none).
 */
public class PollAnswer {
    public final AoPoll poll;
    public final AoPollObject choice;
    public final ContentMetadata content;

    public PollAnswer(AoPoll poll, AoPollObject choice, ContentMetadata content) {
        this.poll = poll;
        this.choice = choice;
        this.content = content;
    }
}
