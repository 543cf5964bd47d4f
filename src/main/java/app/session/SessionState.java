/*
 * A singleton holding the session's current content in a volatile field, so a value set on one
 * thread is seen by readers on other threads.
 */
package app.session;

import app.model.Content;

/**
 * The content the user is on in this session (the one a poll vote's points go to).
 */
public final class SessionState {
    public static final SessionState instance = new SessionState();

    private volatile Content content;

    private SessionState() {
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }
}
