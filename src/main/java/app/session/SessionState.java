package app.session;

import app.model.Content;

/**
 * The state of the session: the content the user is in (with its points balance).
 */
public final class SessionState {
    public static final SessionState instance = new SessionState();

    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }
}
