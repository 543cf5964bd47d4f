/*
 * Holds an id and a text read from a server answer, with getters only.
 */
package app.model.message;

/**
 * A message the server attaches to an answer.
 */
public class Message {
    private String id;
    private String text;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
