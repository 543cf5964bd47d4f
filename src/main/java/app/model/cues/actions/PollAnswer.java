package app.model.cues.actions;

import app.model.ContentMetadata;
import app.model.cues.AoPoll;
import app.model.cues.AoPollObject;

/**
 * An answer to a poll. (Scaffold for the cues helper: only what the player files need to compile.)
 */
public class PollAnswer {
    public final AoPoll poll;
    public final AoPollObject choice;
    public final ContentMetadata video;

    public PollAnswer(AoPoll poll, AoPollObject choice, ContentMetadata video) {
        this.poll = poll;
        this.choice = choice;
        this.video = video;
    }
}
