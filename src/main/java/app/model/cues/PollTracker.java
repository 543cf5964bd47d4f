package app.model.cues;

import java.util.HashSet;
import java.util.Set;

/**
 * The polls answered. (Scaffold for the cues helper: only what the player files need to compile.)
 */
public class PollTracker {
    public final Set<String> answered = new HashSet<>();

    public boolean hasAnswered(AoPoll poll) {
        return poll != null && answered.contains(poll.getId());
    }
}
