package app.model.cues;

import java.io.Serializable;

/**
 * A poll. (Scaffold for the cues helper: only what the player files need to compile.)
 */
public class AoPoll implements Serializable {
    public String id;
    public String mode;
    public String state;

    public String getId() {
        return id;
    }

    public String getMode() {
        return mode;
    }

    public String getState() {
        return state;
    }

    public boolean allowsResubmit() {
        return false;
    }

    public boolean hasResultType(String type) {
        return false;
    }

    public boolean hasCompletionIndicator(String indicator) {
        return false;
    }

    public boolean isInState(String value) {
        return value.equals(state);
    }
}
