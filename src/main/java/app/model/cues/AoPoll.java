/*
 * Holds a poll's text, answer mode, resubmit flag, result types, completion indicators and state
 * as read from the server. The two list lookups answer false when the answer left that list out.
 */
package app.model.cues;

import app.model.Content;

import java.util.List;

/**
 * A poll, the item of a poll cue: its question, how it is answered and the state it is in.
 */
public class AoPoll extends Content {
    private String name;
    private String description;
    private String mode;
    private boolean allowResubmit;
    private List<String> resultTypes;
    private List<String> completionIndicators;
    private String state;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getMode() {
        return mode;
    }

    public boolean allowsResubmit() {
        return allowResubmit;
    }

    public boolean hasResultType(String type) {
        return resultTypes != null && resultTypes.contains(type);
    }

    public boolean hasCompletionIndicator(String indicator) {
        return completionIndicators != null && completionIndicators.contains(indicator);
    }

    public String getState() {
        return state;
    }

    /**
     * Compares starting from the given value, so a null value always gives false, even when the
     * state is also null.
     */
    public boolean isInState(String value) {
        return value != null && value.equals(state);
    }
}
