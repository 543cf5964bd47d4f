/*
 * Keeps, in memory, the choice id the user sent for each poll, keyed by the poll's id.
 */
package app.cues.poll;

import app.model.cues.AoPoll;

import java.util.HashMap;
import java.util.Map;

/**
 * The choices the user has sent, by poll id.
 */
public class PollTracker {

    /**
     * Holds one entry per poll id, so a later setAnswer for the same poll replaces the earlier
     * choice.
     */
    private final Map<String, String> answers = new HashMap<>();

    public boolean hasAnswered(AoPoll poll) {
        return answers.containsKey(poll.getId());
    }

    /** The id of the choice sent for the poll, or null. */
    public String getAnswer(AoPoll poll) {
        return answers.get(poll.getId());
    }

    public void setAnswer(AoPoll poll, String choiceId) {
        answers.put(poll.getId(), choiceId);
    }
}
