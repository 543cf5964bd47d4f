/*
 * Lets callers read messages from any response or section that carries them.
 */
package app.download.model;

import app.model.message.Message;

import java.util.List;

public interface HasMessages {

    List<Message> getMessages();

}
