/*
 * Logs each server message once per id, through a single shared instance whose set of handled ids
 * lasts as long as the process.
 */
package app.config.process;

import app.model.message.Message;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import timber.log.Timber;

/**
 * Handles the server's messages: each id is taken once and logged.
 */
public final class MessageProcessor {
    private static final MessageProcessor INSTANCE = new MessageProcessor();

    /**
     * A concurrent set, so messages can be handled on any thread. It takes no null keys, so a
     * message without an id throws NullPointerException.
     */
    public final Set<String> handled = ConcurrentHashMap.newKeySet();

    private MessageProcessor() {
    }

    public static MessageProcessor getInstance() {
        return INSTANCE;
    }

    public void process(Message message) {
        // add is false for an id already seen, so a repeated message is dropped without being
        // logged.
        if (handled.add(message.getId())) {
            Timber.i("server message %s: %s", message.getId(), message.getText());
        }
    }
}
